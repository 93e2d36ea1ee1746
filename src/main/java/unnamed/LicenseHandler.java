/*
 * Base handler that receives LicenseChecker's results and dispatches on message.what. Code 1 calls
 * onLicenseChecked, 2 calls onLicenseStatus, and 3 (an error) or any other code calls nothing.
 * Subclasses implement the two callbacks, which run on the looper this handler was created on.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public abstract class LicenseHandler extends Handler {
    protected abstract void onLicenseStatus(boolean fullLicensed, boolean alreadyLicensed);

    protected abstract void onLicenseChecked(boolean fullLicensed);

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                // A message without full_licensed is ignored and reaches neither callback.
                if(message.getData().containsKey("full_licensed")) {
                    boolean fullLicensed = message.getData().getBoolean("full_licensed");
                    String expiration = message.getData().getString("expiration");
                    onLicenseChecked(fullLicensed);
                }
                break;
            case 2:
                if(message.getData().containsKey("full_licensed")) {
                    onLicenseStatus(
                	message.getData().getBoolean("full_licensed"),
                	message.getData().getBoolean("already_licensed")
                    );
                }
                break;
            case 3:
                String error = message.getData().getString("error_message");
                
                break;
            default:
                break;
        }
    }
}
