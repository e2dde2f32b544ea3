/*
 * Runs GameActivity under Robolectric against the stub engine, which paints game.png into the
 * frame and marks touched pixels white. Tests that need the activity's engine calls swap in
 * RecordingEngine through runThread; ad calls are read back from the ad stubs' logs with log().
 */
package com.quareto.game.tuoyifu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.progrem.data.mobile.aaaaaaaaa;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * Pixel value the frame shows at the top-left once the stub engine has painted the unpacked
	 * game.png.
	 */
	static final int PLACEHOLDER = 0xFF0000FF;

	/** Takes the engine's place to record what the activity asks of it. */
	static class RecordingEngine extends aaaaaaaaa {
		String calls = "";

		/**
		 * Its methods override the stub's, so the null callback is never reached; setting
		 * runThread sends the activity's later pause, resume, destroy and touch calls here instead
		 * of to the engine onCreate started.
		 */
		RecordingEngine(GameActivity game) {
			super(game, game.mPath, GameActivity.mFrameBmp, 0, null);
			game.runThread = this;
		}

		public void PausePlayer() {
			calls += "pause ";
		}

		public void ResumePlayer() {
			calls += "resume ";
		}

		public void DestroyPlayer() {
			calls += "destroy ";
		}

		public void PushMouseEvent(int x, int y, int code) {
			calls += code + "@" + x + "," + y + " ";
		}
	}

	@Before
	public void newProcess() {
		// The frame is static, sized once per process; each test starts as a new process would.
		GameActivity.mFrameBmp = null;
	}

	static GameActivity start() {
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * Idling the main looper runs whatever the touch queued on the main thread before the caller
	 * checks.
	 */
	static void touch(GameActivity game, int action, int x, int y) {
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Joins every message logged under the tag, each ending in a semicolon, or gives an empty
	 * string; PushSerciveTest reuses it.
	 */
	static String log(String tag) {
		String text = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text += item.msg + ";";
		}
		return text;
	}

	@Test
	public void startShowsTheUnpackedDataInTheFrame() {
		GameActivity game = start();
		assertTrue(game.mPath.endsWith("/assets/game.png"));
		assertTrue(new File(game.mPath).isFile());
		assertEquals(320, GameActivity.mFrameBmp.getWidth());
		assertEquals(350, GameActivity.mFrameBmp.getHeight());
		assertSame(GameActivity.mFrameBmp, game.mGameView.mFrameBmp);
		// The view sits 26 pixels down, the scaleYT that offsetsFollowTheDensity expects at mdpi.
		assertEquals(26, game.mGameView.getTop());
		assertEquals(PLACEHOLDER, GameActivity.mFrameBmp.getPixel(0, 0));
		assertEquals(PushSercive.class.getName(), shadowOf(game.getApplication())
				.getNextStartedService().getComponent().getClassName());
		assertNotEquals("", log("Airpush"));
	}

	@Test
	public void startLeavesARunningServiceOfThePackageAlone() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(controller.get(), PushSercive.class);
		shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(info));
		// With a PushSercive of this package already listed as running, setup must not start
		// another.
		controller.setup();
		assertNull(shadowOf(controller.get().getApplication()).getNextStartedService());
	}

	@Test
	public void engineReportsRedrawTheViewAndErrorsAreLogged() {
		GameActivity game = start();
		Bitmap shown = Bitmap.createBitmap(320, 350, Bitmap.Config.ARGB_8888);
		game.mGameView.draw(new Canvas(shown));
		assertEquals(PLACEHOLDER, shown.getPixel(10, 10));
		assertFalse(game.mGameView.isDirty());
		// Less the 26-pixel offset, the touch at (10, 36) reaches the engine at (10, 10); the stub
		// whitens a 5 by 5 square there and reports it, invalidating the view.
		touch(game, MotionEvent.ACTION_DOWN, 10, 36);
		assertTrue(game.mGameView.isDirty());
		game.mGameView.draw(new Canvas(shown));
		assertEquals(0xFFFFFFFF, shown.getPixel(10, 10));

		// Extract skips an existing assets directory, so the file stays missing; the stub engine
		// finds no picture and reports error 1, which the activity logs.
		assertTrue(new File(game.mPath).delete());
		start();
		assertEquals("onError : 1;", log("Fire GamePlayer"));
	}

	@Test
	public void touchesReachTheEngineShiftedUpWithTheirCodes() {
		GameActivity game = start();
		RecordingEngine engine = new RecordingEngine(game);
		touch(game, MotionEvent.ACTION_DOWN, 10, 30);
		touch(game, MotionEvent.ACTION_MOVE, 11, 40);
		touch(game, MotionEvent.ACTION_UP, 12, 50);
		// Each y loses the 26-pixel offset (30 becomes 4); down, move and up arrive as codes 33,
		// 32 and 34.
		assertEquals("33@10,4 32@11,14 34@12,24 ", engine.calls);
	}

	@Test
	public void offsetsFollowTheDensity() {
		// Each case is qualifier, expected scaleY and expected scaleYT; scaleY is 120 times the
		// density ratio 0.75, 1 or 1.5.
		String[] cases = { "mdpi 120 26", "ldpi 90 20", "xhdpi 180 40" };
		for (String c : cases) {
			RuntimeEnvironment.setQualifiers(c.split(" ")[0]);
			GameActivity game = start();
			assertEquals(c, c.split(" ")[0] + " " + game.scaleY + " " + game.scaleYT);
		}
	}

	@Test
	public void lifecyclePausesResumesAndEndsTheEngineAndAds() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class)
				.setup();
		RecordingEngine engine = new RecordingEngine(controller.get());
		controller.pause().resume().pause().stop().destroy();
		// setup resumed before the recorder took over, so only later calls show; stop adds a
		// second pause before destroy.
		assertEquals("pause resume pause pause destroy ", engine.calls);
		assertTrue(log("Waps").endsWith("finalize;"));
		assertEquals("clear;", log("AdMogo"));
	}

	@Test
	public void backTwiceExitsAndOtherKeysGoToTheActivity() {
		GameActivity game = start();
		// The first back press only shows the chickagain toast; the second finishes the activity.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(game.getString(R.string.chickagain), ShadowToast.getTextOfLatestToast());
		assertFalse(game.isFinishing());
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());

		// Activity.onKeyDown finishes on escape when a touch outside would close the activity.
		game = start();
		game.setFinishOnTouchOutside(true);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE));
		assertTrue(game.isFinishing());
	}

	@Test
	public void inputStreamToByteKeepsEveryByteInOrder() throws Exception {
		// Zero, negative and extreme values and a repeat at both ends show no byte is dropped,
		// reordered or changed.
		byte[] data = { 5, 0, -1, 127, -128, 5 };
		assertArrayEquals(data, new GameActivity().InputStreamToByte(new ByteArrayInputStream(data)));
	}
}
