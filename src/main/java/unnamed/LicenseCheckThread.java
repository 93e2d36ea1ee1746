/*
 * Background thread that posts the licence-check form to the licence server. The form carries the
 * library version, the owner's application key, the URL-encoded device id and the activation code,
 * and the request uses the owner's timeout. Nothing is returned here; the reply reaches the
 * ResponseHandler passed in, which LicenseChecker builds around its message handler.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ResponseHandler;

final class LicenseCheckThread extends Thread {

    // The activation code to check
    private final String activationCode;

    final LicenseChecker owner;
    
    private final ResponseHandler responseHandler;
    
    LicenseCheckThread(LicenseChecker owner, String activation_code, ResponseHandler responseHandler) {
        super();
        this.owner = owner;
        this.activationCode = activation_code;
        this.responseHandler = responseHandler;
    }

    @Override
    public final void run() {
	Map<String, String> parms = new HashMap<String, String>();
	parms.put("lib_version", "1");
	parms.put("application_key", owner.applicationKey);
	parms.put("device_id", URLEncoder.encode(owner.deviceId));	
	parms.put("activation_code", activationCode);

        HttpPoster poster = new HttpPoster(responseHandler, owner.timeout);
	// Blocks this thread, not the caller's, until the request finishes or times out.
	poster.postRequest("http://www.androidlicenser.com/fulllicense.php", parms);
    }
}
