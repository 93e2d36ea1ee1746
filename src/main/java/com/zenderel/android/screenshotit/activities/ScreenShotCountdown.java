/*
 * Starts a countdown of a configured number of seconds and closes itself in the same onResume.
 * onCreate registers a receiver for a broadcast; onResume binds two services, reads the delay,
 * starts the countdown once and finishes. The button service is released by that receiver, while
 * onPause releases the other service and onDestroy drops the receiver.
 */
package com.zenderel.android.screenshotit.activities;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderel.android.screenshotit.services.ButtonServiceConnection;
import com.zenderel.android.screenshotit.services.ScreenShotButtonService;
import com.zenderel.android.screenshotit.services.ScreenShotService;
import com.zenderel.android.screenshotit.services.ScreenShotServiceConnection;
import com.edwardkimd.android.screenshotitfull.R;

import unnamed.CompatUtils;

public class ScreenShotCountdown extends Activity {
	/**
	 * Set when a countdown has started or when the activity is recreated from saved state, so
	 * onResume starts at most one countdown.
	 */
	private boolean started;
	private TextView countdownView;
	ButtonServiceConnection buttonServiceConnection;
	ScreenShotServiceConnection screenShotServiceConnection;
	private BroadcastReceiver boundReceiver;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_OK);
		finish();
		CompatUtils.overridePendingTransition(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
	    	super.onCreate(savedInstanceState);
	    	this.setContentView(R.layout.screenshot_countdown);
	    	started = false;
	    	
	    	countdownView = (TextView)findViewById(R.id.count);
	    	
	    	boundReceiver = new CountdownFinishedReceiver(this);
	    	// Registered here and unregistered in onDestroy; the action string must equal the one
	    	// the broadcast is sent with.
	    	registerReceiver(boundReceiver, new IntentFilter("screenshot_it_button_service_bound"));
	    	
	        if (savedInstanceState == null) {
	                Bundle extras = getIntent().getExtras();
	        } else {
	        		started = true;
	        }
	} 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (boundReceiver != null) {
			unregisterReceiver(boundReceiver);
			boundReceiver = null;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// Releases only the screenshot connection; the button connection is left to the receiver.
		unbindService(screenShotServiceConnection);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		SharedPreferences prefs = getSharedPreferences("screen_shot_it_preferences", MODE_PRIVATE);

		buttonServiceConnection = new ButtonServiceConnection();
		bindService(new Intent(this, ScreenShotButtonService.class), buttonServiceConnection, Service.BIND_AUTO_CREATE);
		screenShotServiceConnection = new ScreenShotServiceConnection();
		bindService(new Intent(this, ScreenShotService.class), screenShotServiceConnection, Service.BIND_AUTO_CREATE);
		
		// The delay is stored as a string preference defaulting to "5"; a non-integer value makes
		// parseInt throw NumberFormatException.
		int delaySeconds = Integer.parseInt(prefs.getString("delay", "5"));

		// Example: a delay of 5 shows the toast, while 2 or less shows nothing.
		if (delaySeconds > 2) {
			Toast toast = Toast.makeText(this, getString(R.string.take_screenshot_delayed, delaySeconds), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}

		CountdownDelayThread delay = new CountdownDelayThread(this, delaySeconds);
		
		if (!started) {
			started = true;
			delay.start();
		}
		
		// Finishing here leads on to onPause and onDestroy, which unbind the screenshot service
		// and unregister the receiver.
		setResult(Activity.RESULT_OK);
		finish();
		CompatUtils.overridePendingTransition(this);
	}

	/**
	 * Called once CountdownFinishedReceiver has unbound the button service, so a second broadcast
	 * finds no connection and does not unbind again.
	 */
	void onButtonServiceUnbound() {
		buttonServiceConnection = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
