/*
 * Robolectric tests that drive MainActivity through its buttons, the back key and the user-leaving
 * hook, then check the resulting texts, backgrounds, notification and played sounds. Each test
 * gets a fresh activity from launch(), which also reaches into the activity's sound object for its
 * SoundPool and wraps it in a ShadowSoundPool, so tests can ask which raw resources were played.
 * Most tests first press the on/off button, because frequency and brutal-mode buttons only play
 * while protection is on.
 */
package selnera.anti.mosquito;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Order matters: eachFrequencyButtonLoopsItsToneWhileOn pairs index i here with tones[i] and
	 * kHz[i], so button1 maps to 8 kHz and button12 to 22 kHz.
	 */
	private static final int[] FREQUENCY_BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button10, R.id.button11,
			R.id.button12};

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ShadowSoundPool soundPool;

	@Before
	public void launch() {
		// setup() runs the activity through create, start and resume, so views, font and sound are
		// ready before any test touches them.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Reads the private field "mShortPlayer" by reflection; if the sound class renames it,
		// every test fails here in setup.
		SoundPool pool = ReflectionHelpers.getField(activity.mySound, "mShortPlayer");
		soundPool = shadowOf(pool);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int background(int id) {
		// getCreatedFromResId gives the drawable resource the background was loaded from, so it
		// can be compared with R.drawable ids.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void startShowsTheScreen() {
		assertEquals("Protection Is Not Active", text(R.id.textView1));
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The activity itself sets the music stream to 10 on start; the test checks that value
		// directly.
		assertEquals(10, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertNotNull(activity.font);
		assertSame(activity.font, ((TextView) activity.findViewById(R.id.textView1)).getTypeface());
		assertSame(activity.font, ((Button) activity.findViewById(R.id.buttonOnOff)).getTypeface());
		assertSame(activity.font, ((Button) activity.findViewById(R.id.buttonMega)).getTypeface());
		for (int id : FREQUENCY_BUTTONS) {
			assertSame(activity.font, ((Button) activity.findViewById(id)).getTypeface());
		}
	}

	@Test
	public void onOffStartsAndStopsProtection() {
		click(R.id.buttonOnOff);
		// Switching on plays the 8 kHz tone straight away, with no frequency button pressed.
		assertTrue(soundPool.wasResourcePlayed(R.raw.s8000));
		assertEquals("Active Protection", text(R.id.buttonOnOff));
		assertEquals(R.drawable.button_red_pressed, background(R.id.buttonOnOff));
		assertEquals("~ Sonic Attack 8 kHz ~", text(R.id.textView1));
		assertEquals("Select Mosquito Repellent Sonic Attack frequency above..!!", ShadowToast.getTextOfLatestToast());

		click(R.id.buttonOnOff);
		assertEquals("Not Protected", text(R.id.buttonOnOff));
		assertEquals(R.drawable.button_red, background(R.id.buttonOnOff));
		assertEquals("Not Protected", text(R.id.textView1));
	}

	@Test
	public void eachFrequencyButtonLoopsItsToneWhileOn() {
		int[] tones = {R.raw.s8000, R.raw.s10000, R.raw.s12000, R.raw.s14000, R.raw.s15000, R.raw.s16000,
				R.raw.s17000, R.raw.s18000, R.raw.s19000, R.raw.s20000, R.raw.s21000, R.raw.s22000};
		int[] kHz = {8, 10, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22};
		click(R.id.buttonOnOff);
		for (int i = 0; i < FREQUENCY_BUTTONS.length; i++) {
			// Cleared each round so wasResourcePlayed only sees this click; otherwise s8000 from
			// switching on would satisfy the first check regardless.
			soundPool.clearPlayed();
			click(FREQUENCY_BUTTONS[i]);
			assertTrue(kHz[i] + " kHz", soundPool.wasResourcePlayed(tones[i]));
			assertEquals("~ Sonic Attack " + kHz[i] + " kHz ~", text(R.id.textView1));
		}
	}

	@Test
	public void frequencyWhileOffDoesNothing() {
		// Pressed while protection is off: no tone and an unchanged status text are expected.
		click(R.id.button5);
		assertFalse(soundPool.wasResourcePlayed(R.raw.s15000));
		assertEquals("Protection Is Not Active", text(R.id.textView1));
	}

	@Test
	public void brutalModeLoopsAllTones() {
		click(R.id.buttonOnOff);
		click(R.id.buttonMega);
		assertTrue(soundPool.wasResourcePlayed(R.raw.sall));
		// The expected text ends with a space and must match exactly.
		assertEquals("~ Mode Sonic Brutal Attack ~ ", text(R.id.textView1));
	}

	@Test
	public void leavingWithHomePostsTheNotification() {
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		click(R.id.buttonOnOff);
		click(R.id.button11);
		// No notification exists yet; it should appear only once the user leaves.
		assertNull(shadowOf(manager).getNotification("Anti Mosquito is Not Protected", 1001));

		// userLeaving fires the user-leave hint, as pressing Home would. The notification text
		// carries the last frequency chosen, here 21 kHz from button11.
		controller.userLeaving();
		Notification notification = shadowOf(manager).getNotification("Anti Mosquito is Not Protected", 1001);
		assertEquals("Mosquito Repellent Sonic Attack", shadowOf(notification).getContentTitle().toString());
		assertEquals("Tap here to open allication. ~ Sonic Attack 21 kHz ~",
				shadowOf(notification).getContentText().toString());
		assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(new ComponentName(activity, MainActivity.class), tap.getComponent());
		assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
	}

	private AlertDialog pressBack() {
		// The back key must be consumed (true) and must open the confirm dialog rather than
		// finishing the activity.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Close Aplication?", shadowOf(dialog).getMessage().toString());
		assertEquals("Anti Mosquito", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void backAsksBeforeClosing() {
		click(R.id.buttonOnOff);
		click(R.id.button7);
		AlertDialog dialog = pressBack();
		// Cleared so the next check proves that cancelling replays the selected 17 kHz tone from
		// button7.
		soundPool.clearPlayed();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs work queued on the main looper by the dialog click before the activity state is
		// checked.
		shadowOf(getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		assertTrue(soundPool.wasResourcePlayed(R.raw.s17000));

		// A second back press opens a new dialog; its positive button should finish the activity.
		pressBack().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsMenuInflates() {
		// RoboMenu gives onCreateOptionsMenu a menu to inflate into without a real action bar.
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}
}
