/*
 * Runs one screen that loops a chosen tone clip while protection is on, and shows banner and
 * full-screen ads. onCreate loads the ads, locks portrait and keeps the screen on, then calls init
 * to build the inner SoundPoolPlayer and bind the views. ButtonClick flips the shared status flag
 * and swaps the looping clip. It also stores a label in notiString, which showNotification puts in
 * a status-bar entry when the user leaves the app. The back key stops the tone, shows the
 * interstitial and asks before closing, and No replays the clip saved in loopResourceID.
 */
package selnera.anti.mosquito;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

public class MainActivity extends Activity {
	
	//Variable
	SoundPoolPlayer mySound;
	/**
	 * Set in init and used only by showNotification.
	 */
	NotificationManager myNotificationManager;
	/**
	 * Used only once, in init, to set the music stream volume.
	 */
	AudioManager am;
	Typeface font;
	/**
	 * Holds the label of the last mode started. The Not Protected branch leaves it as it is, so a
	 * later notification still shows the last label.
	 */
	String notiString= "";
	/**
	 * A boxed Boolean, so the == true checks rely on auto-unboxing. Every frequency case in
	 * ButtonClick reads it, and only the buttonOnOff case changes it.
	 */
	Boolean status = false;
	

	/**
	 * No click listener is set in this class. ButtonClick is public and takes a View, which is the
	 * form an XML onClick handler needs, and it picks the action by view ID. These fields are used
	 * only to apply the font in init.
	 */
	Button buttonOnOff,
			freqButton1,
			freqButton2,
			freqButton3,
			freqButton4,
			freqButton5,
			freqButton6,
			freqButton7,
			freqButton8,
			freqButton9,
			freqButton10,
			freqButton11,
			freqButton12,			
			buttonBrute;
		
	TextView textViewStatus;

		
	//Fungsi Tambahan
		protected void onCreate1(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
	
		}

	  //Fungsi Notification
		private void showNotification() {	
			
			// FLAG_NO_CLEAR stops a clear-all from removing the entry.
			Notification notification = new Notification(R.drawable.ic_launcher,
					"Anti Mosquito is Active protection", System.currentTimeMillis());
			notification.flags |= Notification.FLAG_NO_CLEAR;
			Intent intent = new Intent(this, MainActivity.class);
			// FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 before
			// making a new one.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT );
			notification.setLatestEventInfo(this, "Mosquito Repellent Sonic Attack",
					"Tap here to open allication. "+notiString , pendingIntent);
			// The tag and ID 1001 together name the entry. Each later call replaces it instead of
			// adding another, so the text tracks the latest notiString.
			myNotificationManager.notify("Anti Mosquito is Not Protected", 1001, notification);
	
		}
		
		//Onclick fungction
	
		public void ButtonClick(View v) {
			// Each frequency case does the same steps, and only while status is true; when
			// protection is off the click does nothing. It stops the current stream, loops the new
			// clip, and updates the on-screen label and notiString.
			switch (v.getId()) {
			case R.id.button1:
	
				if (status == true) {
	
					// Stopping first keeps only one loop playing. The next play overwrites
					// streamID, so a stream left running would have no saved ID and stopSound
					// could no longer stop it.
					mySound.stopSound();
					mySound.playLoopResource(R.raw.s8000);
										
					textViewStatus.setText("~ Sonic Attack 8 kHz ~");					
					notiString = "~ Sonic Attack 8 kHz ~";
				}
	
				break;
			case R.id.button2:
	
				if (status == true) {
	
					mySound.stopSound();
					mySound.playLoopResource(R.raw.s10000);
	
					textViewStatus.setText("~ Sonic Attack 10 kHz ~");					
					notiString = "~ Sonic Attack 10 kHz ~";
				}
				break;
	
			case R.id.button3:
	
				if (status == true) {
	
					mySound.stopSound();
					mySound.playLoopResource(R.raw.s12000);
	
					textViewStatus.setText("~ Sonic Attack 12 kHz ~");					
					notiString = "~ Sonic Attack 12 kHz ~";
				}
	
				break;
	
			case R.id.button4:
	
				if (status == true) {
	
					mySound.stopSound();
					mySound.playLoopResource(R.raw.s14000);
	
					textViewStatus.setText("~ Sonic Attack 14 kHz ~");					
					notiString = "~ Sonic Attack 14 kHz ~";
				}
	
				break;
	
			case R.id.button5:
	
				if (status == true) {
	
					mySound.stopSound();
					mySound.playLoopResource(R.raw.s15000);
					
					textViewStatus.setText("~ Sonic Attack 15 kHz ~");
					notiString = "~ Sonic Attack 15 kHz ~";
				}
	
				break;
	
			case R.id.button6:
	
				if (status == true) {
	
					mySound.stopSound();
					mySound.playLoopResource(R.raw.s16000);
	
					textViewStatus.setText("~ Sonic Attack 16 kHz ~");					
					notiString = "~ Sonic Attack 16 kHz ~";
				}
	
				break;
	
			case R.id.button7:
	
				if (status == true) {
	
					mySound.stopSound();
					mySound.playLoopResource(R.raw.s17000);
	
					textViewStatus.setText("~ Sonic Attack 17 kHz ~");
					notiString = "~ Sonic Attack 17 kHz ~";
				}
	
				break;
	
			case R.id.button8:
	
				if (status == true) {
	
					mySound.stopSound();
					mySound.playLoopResource(R.raw.s18000);
	
					textViewStatus.setText("~ Sonic Attack 18 kHz ~");					
					notiString = "~ Sonic Attack 18 kHz ~";
				}
	
				break;
	
			case R.id.button9:
	
				if (status == true) {
	
					mySound.stopSound();
					mySound.playLoopResource(R.raw.s19000);
					textViewStatus.setText("~ Sonic Attack 19 kHz ~");					
					notiString = "~ Sonic Attack 19 kHz ~";
				}
	
				break;
	
			case R.id.button10:
	
				if (status == true) {
	
					mySound.stopSound();
					mySound.playLoopResource(R.raw.s20000);
					textViewStatus.setText("~ Sonic Attack 20 kHz ~");					
					notiString = "~ Sonic Attack 20 kHz ~";
				}
	
				break;
	
			case R.id.button11:
	
				if (status == true) {
	
					mySound.stopSound();
					mySound.playLoopResource(R.raw.s21000);
	
					textViewStatus.setText("~ Sonic Attack 21 kHz ~");					
					notiString = "~ Sonic Attack 21 kHz ~";
				}
				break;
	
			case R.id.button12:
	
				if (status == true) {
	
					mySound.stopSound();
					mySound.playLoopResource(R.raw.s22000);
	
					
					textViewStatus.setText("~ Sonic Attack 22 kHz ~");					
					notiString = "~ Sonic Attack 22 kHz ~";
				}
				break;
			
			// Turning on always starts the 8 kHz clip as the default mode. Turning off stops the
			// stream and changes the button and label back.
			case R.id.buttonOnOff:
				if (status == false) {
					status = true;
					buttonOnOff.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_red_pressed));
					buttonOnOff.setText("Active Protection");
					
					mySound.stopSound();
					mySound.playLoopResource(R.raw.s8000);
						
					textViewStatus.setText("~ Sonic Attack 8 kHz ~");					
					notiString = "~ Sonic Attack 8 kHz ~";
					
					Toast.makeText(getApplicationContext(),
							"Select Mosquito Repellent Sonic Attack frequency above..!!" , Toast.LENGTH_SHORT).show();
				} else {
					status = false;					
					buttonOnOff.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_red));
					buttonOnOff.setText("Not Protected");	
					
					mySound.stopSound();
					textViewStatus.setText("Not Protected");
				}
	
				break;
	
			// Plays the sall clip. Like the other modes, this clip is loaded in the
			// SoundPoolPlayer constructor.
			case R.id.buttonMega:
	
				if (status == true) {
	
					mySound.stopSound();
					mySound.playLoopResource(R.raw.sall);
					
					textViewStatus.setText("~ Mode Sonic Brutal Attack ~ ");					
					notiString = "~ Mode Sonic Brutal Attack ~";
				}
	
				break;
	
			// Any other view ID falls through and nothing happens.
			default:
				break;
			}
		}
		
		public void init(){
			// Built first because its constructor starts loading every clip, and all later play
			// and stop calls go through it.
			mySound = new SoundPoolPlayer(this);	
			myNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			
			font = Typeface.createFromAsset(getAssets(), "fonts/BradBunR.ttf");				
			am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// 10 is an absolute volume index, not a percent, so how loud it is depends on the
			// device's maximum. FLAG_PLAY_SOUND plays the system's volume-change sound.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, 10, AudioManager.FLAG_PLAY_SOUND);
					

			
			// These lookups need the layout from setContentView. onCreate sets it before calling
			// init; without that they return null and the setTypeface calls below fail.
			buttonOnOff = (Button) findViewById(R.id.buttonOnOff);
			freqButton1 = (Button) findViewById(R.id.button1);
			freqButton2 = (Button) findViewById(R.id.button2);
			freqButton3 = (Button) findViewById(R.id.button3);
			freqButton4 = (Button) findViewById(R.id.button4);
			freqButton5 = (Button) findViewById(R.id.button5);
			freqButton6 = (Button) findViewById(R.id.button6);
			freqButton7 = (Button) findViewById(R.id.button7);
			freqButton8 = (Button) findViewById(R.id.button8);
			freqButton9 = (Button) findViewById(R.id.button9);
			freqButton10 = (Button) findViewById(R.id.button10);
			freqButton11 = (Button) findViewById(R.id.button11);
			freqButton12 = (Button) findViewById(R.id.button12);
			buttonBrute = (Button) findViewById(R.id.buttonMega);
			
			// The start-up text differs from the "Not Protected" text used after switching off.
			textViewStatus = (TextView) findViewById(R.id.textView1); 
			textViewStatus.setText("Protection Is Not Active");
			
			buttonOnOff.setTypeface(font);
			freqButton1.setTypeface(font);
			freqButton2.setTypeface(font);
			freqButton3.setTypeface(font);
			freqButton4.setTypeface(font);
			freqButton5.setTypeface(font);
			freqButton6.setTypeface(font);
			freqButton7.setTypeface(font);
			freqButton8.setTypeface(font);
			freqButton9.setTypeface(font);
			freqButton10.setTypeface(font);
			freqButton11.setTypeface(font);
			freqButton12.setTypeface(font);
			buttonBrute.setTypeface(font);
			textViewStatus.setTypeface(font);
		}

	//AdMob 
    private InterstitialAd interstitial;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);			
		
		//AdMob banner
		AdView ad = (AdView) findViewById(R.id.adView);
		// The banner ad loads as soon as the layout exists.
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		ad.loadAd(adRequest);
		
		//Advertising pop-up layar penuh (interstitial) ketika close aplikasi
		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest2 = new AdRequest.Builder()
			.build();
		
		interstitial.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded(){
				
			}
			@Override
			public void onAdFailedToLoad(int errorCode){
				
			}
			@Override
			public void onAdClosed(){
				//Proc setelah di close
				AdRequest adRequest = new AdRequest.Builder()
				.build();
				// An interstitial is shown only once, so a new request after each close gets one
				// ready for the next back press.
				interstitial.loadAd(adRequest);
			}
			
		});
		interstitial.loadAd(adRequest2);
		
		// Lock Angle to Portrait
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					// Keeps the screen from turning off while this activity is visible.
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //	Auto Lock Handphone

			// Runs last, so findViewById inside init works against the layout set above.
			init();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
	}
	
	@Override
	protected void onStart() {	
		super.onStart();
	}
	
	/**
	 * Called when the user leaves the app, such as with Home. It posts the notification with the
	 * current notiString.
	 */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		showNotification();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the SoundPool. mShortPlayer becomes null, so the player must not be used after
		// this.
		mySound.release();
	}
	
	
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {

		// Returning true consumes the back key, so the activity only finishes through the Yes
		// button. The tone is stopped before the dialog opens, and No restarts it while protection is on.
		if (KeyCode == KeyEvent.KEYCODE_BACK) {
			// do something on back.
			
			mySound.stopSound();
			
			//Tampilkan iklan Interstitial
			interstitial.show();

			// setCancelable(false) means only Yes or No can close the dialog.
			AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
			dialog.setCancelable(false);
			dialog.setIcon(R.drawable.ic_launcher);
			dialog.setTitle(R.string.app_name);
			dialog.setMessage("Close Aplication?");

			dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					
					
					dialogInterface.dismiss();
					// finish ends the activity, which leads to onDestroy and then release of the
					// player.
					exit();
				}

			});

			dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
					if (status == true) {
						// Starts a new looping stream of the last resource passed to
						// playLoopResource.
						mySound.playLoopResource(mySound.loopResourceID);
					}
				}
			});
			
			AlertDialog dlg = dialog.create();

			dlg.show();

			
			return true;
		} else {
			// Every key other than Back gets the default handling.
			return super.onKeyDown(KeyCode, event);
		}

	}

			
	/**
	 * A non-static inner class, so each instance keeps a reference to the activity that created
	 * it.
	 */
	@SuppressLint("UseSparseArrays")
	public class SoundPoolPlayer {

		/**
		 * At most 4 streams can play at once, all on the music stream.
		 */
		private SoundPool mShortPlayer = null;
		/**
		 * A raw HashMap that maps a raw resource ID to the sound ID returned by load. A key that
		 * was never loaded gives null, and unboxing it throws NullPointerException.
		 */
		private HashMap mSounds = new HashMap();
		/**
		 * -1 until the first play. SoundPool returns 0 when a play fails, so any saved value is
		 * nonzero.
		 */
		int streamID;
		/**
		 * The resource of the latest loop request, used by the back dialog's No button.
		 */
		int loopResourceID;

	
		public SoundPoolPlayer(Context pContext) {
			streamID= -1;
			// setup Soundpool
			this.mShortPlayer = new SoundPool( 4, AudioManager.STREAM_MUSIC, 100 ); 

			// load returns a sound ID at once, but the sample may still be loading when play is
			// first called.
			mSounds.put(R.raw.s8000, this.mShortPlayer.load(pContext, R.raw.s8000, 1));
			mSounds.put(R.raw.s10000, this.mShortPlayer.load(pContext, R.raw.s10000, 1));
			mSounds.put(R.raw.s12000, this.mShortPlayer.load(pContext, R.raw.s12000, 1));
			mSounds.put(R.raw.s14000,this.mShortPlayer.load(pContext, R.raw.s14000, 1));
			mSounds.put(R.raw.s15000,this.mShortPlayer.load(pContext, R.raw.s15000, 1));
			mSounds.put(R.raw.s16000,this.mShortPlayer.load(pContext, R.raw.s16000, 1));
			mSounds.put(R.raw.s17000,this.mShortPlayer.load(pContext, R.raw.s17000, 1));
			mSounds.put(R.raw.s17400,this.mShortPlayer.load(pContext, R.raw.s17400, 1));
			mSounds.put(R.raw.s18000,this.mShortPlayer.load(pContext, R.raw.s18000, 1));
			mSounds.put(R.raw.s19000,this.mShortPlayer.load(pContext, R.raw.s19000, 1));
			mSounds.put(R.raw.s20000,this.mShortPlayer.load(pContext, R.raw.s20000, 1));
			mSounds.put(R.raw.s21000,this.mShortPlayer.load(pContext, R.raw.s21000, 1));
			mSounds.put(R.raw.s22000,this.mShortPlayer.load(pContext, R.raw.s22000, 1));			
		    mSounds.put(R.raw.sall,this.mShortPlayer.load(pContext, R.raw.sall, 1));				
		}

	
		public void playLoopResource( int pSoundID )
		{
		      // For example, playLoopResource(R.raw.s10000) finds the sound ID for that clip,
		      // saves the resource, then plays it at 0.99 on both channels with priority 0, loop
		      // -1 (repeat until stopped) and rate 1.
		      int soundId = (Integer) mSounds.get(pSoundID);
		      loopResourceID = pSoundID;
		      // retry until the sound is ready and a stream starts
		      do {
		      // play returns 0 while the sample is not ready or the stream can't start. This loop
		      // retries on the calling thread until a stream ID comes back, and blocks until then.
		      streamID = this.mShortPlayer.play( soundId, 0.99f, 0.99f, 0, -1, 1f );
		      }
		      while (streamID==0);
		     
		}

		/**
		 * Plays once (loop 0) and retries the same way. The stream ID is not stored, so stopSound
		 * cannot stop this sound.
		 */
		public void playShortResource( int pSoundID )
		{
			    int soundId  =  (Integer) mSounds.get(pSoundID);
			    while ( this.mShortPlayer.play( soundId, 0.99f, 0.99f, 0, 0, 1f )==0) {
			    }
		}


		public void release() {
			// Cleanup
			this.mShortPlayer.release();
			this.mShortPlayer = null;
		}
		
		public void stopSound() {
			// Stops only the stream whose ID is saved in streamID.
			this.mShortPlayer.stop(streamID);
		}

	}

	
	/**
	 * Called only from the back dialog's Yes button.
	 */
	private void exit() {
		finish();
	};


}
