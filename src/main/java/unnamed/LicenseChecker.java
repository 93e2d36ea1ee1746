/*
 * Checks and buys application licences against a remote licence service. check stores the caller's
 * LicenseHandler and starts a request. checkLicense runs a LicenseCheckThread, whose
 * BundleResponseHandler posts the raw reply to ResponseMessageHandler on the main looper. That
 * handler parses the reply and forwards a typed message to the stored LicenseHandler. Because
 * resultHandler is shared, replies are dropped until check has been called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import org.apache.http.client.ResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;

public final class LicenseChecker {
	String applicationKey;
	String deviceId;
	Handler handler;
	int timeout;
	private Context context;
	private LicenseHandler resultHandler;

	public LicenseChecker(Context context, String applicationKey) {
		this.context = context;
		this.applicationKey = applicationKey;
		// Settings.Secure.getString returns null when the setting is absent; checkLicense then
		// sends nothing and no reply ever arrives.
		this.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Passed to HttpPoster, where it is the connect and read timeout in milliseconds.
		this.timeout = 10000;
		// Bound to the main looper, so parsing and forwarding happen on the main thread whichever
		// thread ran the request.
		this.handler = new ResponseMessageHandler(context.getMainLooper());
	}
	
	/**
	 * Opens the store page for this application key in whatever app handles VIEW for that URL.
	 */
	public final void buyLicense() {
		Intent i2 = new Intent(
    		"android.intent.action.VIEW",
    		Uri.parse("http://www.androidlicenser.com/store_fronts/buy?application_key=" + applicationKey));
	
		context.startActivity(i2);
	}
	
	/**
	 * Asks the server for this device's licence status (no activation code). The answers of this
	 * and of every later checkLicense go to the given handler.
	 */
	public final void check(LicenseHandler handler) {
		resultHandler = handler;
		checkLicense("");
	}

	public final void checkLicense(String activation_code) {
		if(deviceId != null) {
			ResponseHandler responseHandler = HttpPoster.createResponseHandler(handler);
			new LicenseCheckThread(this, activation_code, responseHandler).start();
	    }
	}

	/**
	 * Turns the RESPONSE text that BundleResponseHandler sends into the messages LicenseHandler
	 * reads: 3 for an error, 2 for a status answer (it has already_licensed), else 1.
	 */
	private final class ResponseMessageHandler extends Handler {
		ResponseMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message message) {
			String response = message.getData().getString("RESPONSE");
			Bundle data = new Bundle();
			int what = 3;

			// The 8 characters of "Error - " are cut off, leaving only the reason.
			if (response.startsWith("Error - ")) {
				data.putString("error_message", response.substring(8));
			} else {
				try {
					// A reply that is not JSON, or that lacks full_licensed, throws JSONException,
					// and what stays 3.
					JSONObject json = new JSONObject(response);
					data.putBoolean("full_licensed", json.getBoolean("full_licensed"));
					if (json.has("already_licensed")) {
						data.putBoolean("already_licensed", json.getBoolean("already_licensed"));
						what = 2;
					} else {
						// optString gives an empty string when expiration is absent.
						data.putString("expiration", json.optString("expiration"));
						what = 1;
					}
				} catch (JSONException e) {
					data.putString("error_message", e.getMessage());
				}
			}

			if (resultHandler != null) {
				Message out = resultHandler.obtainMessage(what);
				out.setData(data);
				resultHandler.sendMessage(out);
			}
		}
	}
}
