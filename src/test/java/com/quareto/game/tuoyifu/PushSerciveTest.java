/*
 * Checks that PushSercive schedules its Waps push-ad timer task on creation, and that the
 * boot-completed broadcast starts that service and sets up Airpush.
 */
package com.quareto.game.tuoyifu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class PushSerciveTest {
	@Test
	public void createdServiceSchedulesThePushAd() throws Exception {
		long created = System.currentTimeMillis();
		PushSercive service = Robolectric.buildService(PushSercive.class).create().get();
		// mTimerTask is private, so reflection reads the task the service scheduled.
		Field field = PushSercive.class.getDeclaredField("mTimerTask");
		field.setAccessible(true);
		TimerTask task = (TimerTask) field.get(service);
		// Before its first run, a repeating task's time is its first run less one period.
		long first = task.scheduledExecutionTime() + 12 * 60 * 60 * 1000L;
		// So the task first runs 80 minutes after creation and then every 12 hours; the 10-second
		// margin covers time spent creating the service.
		assertEquals(created + 80 * 60 * 1000L, first, 10 * 1000L);
		// Running the task directly, outside its timer, shows it asks Waps for a push ad.
		task.run();
		assertEquals("getPushAd;", GameActivityTest.log("Waps"));
	}

	@Test
	public void bootSetsUpAirpushAndStartsThePushService() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast to the app's receiver before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PushSercive.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNotEquals("", GameActivityTest.log("Airpush"));
	}
}
