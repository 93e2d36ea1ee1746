package com.zenderel.android.screenshotit.services;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.IBinder;

// SKELETON: to be written (issue 4).
public class ScreenShotService extends Service {
	SharedPreferences preferences;
	MediaPlayer clickSound;
	ButtonServiceConnection buttonConnection;
	ServiceConnection serviceConnection;

	@Override
	public IBinder onBind(Intent intent) { return new ScreenShotBinder(this); }
	void clearButtonConnection() { buttonConnection = null; }
	void clearServiceConnection() { serviceConnection = null; }
	public static boolean isAdbdRunning(String shell) throws Exception { return false; }
	public static String getAdbPort(String shell) throws Exception { return "-1"; }
	public static boolean isScreenshotProcessRunning(String shell) throws Exception { return false; }
	public void takeScreenshot(int delayMs) {}
	public void setShakeEnabled(boolean enabled) {}
	public void setShakeThreshold(int sensitivity) {}
	public void refreshNotification(boolean show) {}
	public void notifyWithDelay(int delay) {}
}
