/*
 * Runs ScreenShotService's capture paths under Robolectric. Each path must end in Crop with the
 * expected 320 by 470 image, or in the failure toast. setUp creates ScreenShotService and
 * ScreenShotButtonService and registers both binders, so binds from the services and the countdown
 * resolve to these instances. AppConstants.captureMethod picks the path: 0 makes the service
 * detect a method and keep 1, while 5 and 6 need the matching DeviceStandIn process. Captures
 * finish off the main thread, so results are polled while the main looper is idled.
 */
package com.zenderel.android.screenshotit.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.zenderel.android.screenshotit.activities.Crop;
import com.zenderel.android.screenshotit.activities.ScreenShotCountdown;
import com.edwardkimd.android.screenshotitfull.R;

import device.DeviceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotServiceTest {
	private Application app;
	private ScreenShotService service;
	private ScreenShotButtonService button;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		service = Robolectric.setupService(ScreenShotService.class);
		button = Robolectric.setupService(ScreenShotButtonService.class);
		// Without a registered binder, Robolectric's bindService connects nothing, so both
		// services are registered before any test runs.
		for (Service bound : new Service[] {service, button}) {
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, bound.getClass()),
					new ComponentName(app, bound.getClass()), bound.onBind(null));
		}
	}

	/** Takes a screenshot now and waits until Crop starts or the failure toast shows. */
	private Intent capture(int method) throws Exception {
		AppConstants.captureMethod = method;
		service.takeScreenshot(0);
		return awaitCrop();
	}

	private Intent awaitCrop() throws Exception {
		// Stops early once a toast appears, since a failed capture toasts and starts nothing. It
		// returns null on that toast or after about 10 seconds.
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null) {
				// One more idle runs work posted after Crop started, such as stopping the button
				// service, before the caller asserts.
				shadowOf(Looper.getMainLooper()).idle();
				return started;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** The stand-in's framebuffer: red, green, blue and white quarters. */
	private static void assertStandInPixels(Intent crop) {
		assertEquals(Crop.class.getName(), crop.getComponent().getClassName());
		// The image is read from the file Crop receives in image_path. Each corner pixel lies in a
		// different quarter.
		Bitmap image = BitmapFactory.decodeFile(crop.getStringExtra("image_path"));
		assertEquals(320, image.getWidth());
		assertEquals(470, image.getHeight());
		assertEquals(Color.RED, image.getPixel(0, 0));
		assertEquals(Color.GREEN, image.getPixel(319, 0));
		assertEquals(Color.BLUE, image.getPixel(0, 469));
		assertEquals(Color.WHITE, image.getPixel(319, 469));
	}

	@Test
	public void detectsTheFramebufferAndOpensTheCaptureInCropThenStopsTheButton() throws Exception {
		assertStandInPixels(capture(0));
		// Detection is expected to store method 1 so later captures skip it.
		assertEquals(1, AppConstants.captureMethod);
		// not sticky: the button service is stopped and let go
		assertEquals(ScreenShotButtonService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(service.buttonConnection);
	}

	@Test
	public void aTapOnTheButtonCountsDownAndCaptures() throws Exception {
		AppConstants.captureMethod = 1;
		// A delay of "0" keeps the countdown from waiting.
		service.preferences.edit().putString("delay", "0").commit();
		button.onStartCommand(null, 0, 0);
		// started again while it runs: the button stays and still works
		button.onStartCommand(null, 0, 0);
		View view = ReflectionHelpers.getField(button, "button");
		// A down then an up at the same point counts as a tap. The tap must hide the button before
		// the countdown starts.
		button.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		button.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(View.GONE, view.getVisibility());
		// the countdown's thread asks after 200 ms; bound at once, as a phone is by then
		shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
		Intent countdown = shadowOf(app).getNextStartedActivity();
		assertEquals(ScreenShotCountdown.class.getName(), countdown.getComponent().getClassName());
		// Building the countdown runs its thread, which asks the bound service to capture.
		// awaitCrop then waits for Crop.
		Robolectric.buildActivity(ScreenShotCountdown.class, countdown).setup();
		assertStandInPixels(awaitCrop());
	}

	@Test
	public void theNotificationOpensTheCountdownAndShowsTheDelay() {
		service.preferences.edit().putBoolean("show_notification", true).putString("delay", "3").commit();
		// A new service created after the preferences are set shows the notification from
		// onCreate.
		ServiceController<ScreenShotService> controller = Robolectric.buildService(ScreenShotService.class).create();
		ShadowNotificationManager manager = shadowOf(app.getSystemService(NotificationManager.class));
		Notification shown = manager.getAllNotifications().get(0);
		// The notification must be ongoing, open ScreenShotCountdown and show the delay: 3 here,
		// then 10 after notifyWithDelay(10).
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(ScreenShotCountdown.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(app.getString(R.string.capture_notification_text, 3), shadowOf(shown).getContentText());
		controller.get().notifyWithDelay(10);
		assertEquals(app.getString(R.string.capture_notification_text, 10), shadowOf(manager.getAllNotifications().get(0)).getContentText());
		// Destroying the service must remove its notification, leaving the manager empty.
		controller.destroy();
		assertEquals(0, manager.size());
	}

	@Test
	public void aStickyButtonShowsAgainAfterTheCapture() throws Exception {
		service.preferences.edit().putBoolean("stick_overlay_button", true).commit();
		// With stick_overlay_button set, the hidden button must show again after the capture. The
		// button service must be neither stopped nor kept bound.
		button.setButtonHidden(true);
		assertNotNull(capture(1));
		assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(button, "button")).getVisibility());
		assertNull(shadowOf(app).getNextStoppedService());
		assertNull(service.buttonConnection);
	}

	@Test
	public void adbdAndTheAgentServeTheFramebuffer() throws Exception {
		try (DeviceStandIn device = DeviceStandIn.start(true, false)) {
			assertStandInPixels(capture(5));
		}
		try (DeviceStandIn device = DeviceStandIn.start(false, true)) {
			assertStandInPixels(capture(6));
		}
	}

	@Test
	public void aFailedCaptureToastsAndStartsNothing() throws Exception {
		// With no DeviceStandIn running, method 5 finds nothing to read. No Crop starts and the
		// capture_failed toast shows.
		assertNull(capture(5));
		assertEquals(app.getString(R.string.capture_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void probesSeeTheStandInOnlyWhileItRuns() throws Exception {
		// Without DeviceStandIn the probes report not running and "-1" as the port. While it runs,
		// the port parses to a positive number.
		assertFalse(ScreenShotService.isAdbdRunning("sh"));
		assertEquals("-1", ScreenShotService.getAdbPort("sh"));
		assertFalse(ScreenShotService.isScreenshotProcessRunning("sh"));
		try (DeviceStandIn device = DeviceStandIn.start(true, true)) {
			assertTrue(ScreenShotService.isAdbdRunning("sh"));
			assertTrue(Integer.parseInt(ScreenShotService.getAdbPort("sh")) > 0);
			assertTrue(ScreenShotService.isScreenshotProcessRunning("sh"));
		}
	}

	@Test
	public void aShakeTakesAScreenshot() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		service.setShakeEnabled(true);
		// the lowest sensitivity keeps the lowest threshold: a phone moved gently is no shake
		service.setShakeThreshold(0);
		// A swing of 0.5 stays below the threshold, so nothing binds the button service. A swing
		// of 20 starts a capture, which binds it.
		shake(sensors, accelerometer, 0.5f);
		assertNull(service.buttonConnection);
		shake(sensors, accelerometer, 20f);
		assertNotNull(service.buttonConnection);
	}

	private static void shake(SensorManager sensors, Sensor accelerometer, float x) throws Exception {
		// Eight readings 20 ms apart alternate on the x axis, for example 20, -20, 20, and so on,
		// so each step changes by twice x. The sleeps spread the events out in time.
		for (int i = 0; i < 8; i++) {
			Thread.sleep(20);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] {i % 2 == 0 ? x : -x, 0f, 0f}).build());
		}
	}
}
