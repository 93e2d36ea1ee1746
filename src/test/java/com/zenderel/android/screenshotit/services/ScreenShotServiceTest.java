package com.zenderel.android.screenshotit.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.zenderel.android.screenshotit.activities.Crop;
import com.edwardkimd.android.screenshotitfull.R;

import device.DeviceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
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
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenShotButtonService.class), button.onBind(null));
	}

	/** Takes a screenshot now and waits until Crop starts or the failure toast shows. */
	private Intent capture(int method) throws Exception {
		AppConstants.sequence = method;
		service.takeScreenshot(0);
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null) {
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
		assertEquals(1, AppConstants.sequence);
		// not sticky: the button service is stopped and let go
		assertEquals(ScreenShotButtonService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(service.buttonConnection);
	}

	@Test
	public void aStickyButtonShowsAgainAfterTheCapture() throws Exception {
		service.preferences.edit().putBoolean("stick_overlay_button", true).commit();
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
		assertNull(capture(5));
		assertEquals(app.getString(R.string.capture_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void probesSeeTheStandInOnlyWhileItRuns() throws Exception {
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
		for (int i = 0; i < 8; i++) {
			Thread.sleep(20);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] {i % 2 == 0 ? 20f : -20f, 0f, 0f}).build());
		}
		assertNotNull(service.buttonConnection);
	}
}
