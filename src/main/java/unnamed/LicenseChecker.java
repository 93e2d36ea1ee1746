package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import org.apache.http.client.ResponseHandler;

public final class LicenseChecker {
	String applicationKey;
	String deviceId;
	Handler handler;
	int timeout;
	private Context context;
	
	public final void buyLicense() {
		Intent i2 = new Intent(
    		"android.intent.action.VIEW",
    		Uri.parse("http://www.androidlicenser.com/store_fronts/buy?application_key=" + applicationKey));
	
		context.startActivity(i2);
	}
	
	// SKELETON: to be written (issue 7).
	public final void check(LicenseHandler handler) {
	}

	public final void checkLicense(String activation_code) {
		if(deviceId != null) {
			ResponseHandler responseHandler = HttpPoster.createResponseHandler(handler);
			new LicenseCheckThread(this, activation_code, responseHandler).start();
	    }
	}
}
