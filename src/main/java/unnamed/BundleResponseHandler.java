/*
 * Reads an HTTP response body as text and forwards it to an Android Handler. The forwarded
 * Message's Bundle carries the text under RESPONSE and the id under RESPONSE_ID. Failures go the
 * same way, with text starting "Error - ", so the receiver must use that prefix to tell results
 * from errors. Every path posts exactly one message.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ResponseHandler;

final class BundleResponseHandler implements ResponseHandler {
    private final Handler handler;
    /**
     * Only ever set to 0, in the constructor, so every message carries RESPONSE_ID 0.
     */
    private long responseId;

    BundleResponseHandler(Handler handler) {
        this.handler = handler;
        this.responseId = 0;
    }

    @Override
    public final Object handleResponse(HttpResponse response) {
	// HttpClient.execute returns this value to its caller; it is null whenever no body was read.
	String stringResponse = parseResponse(response);
	return stringResponse;
    }

    private String parseResponse(HttpResponse response) {
	Message outMessage = handler.obtainMessage();
	Bundle outBundle = new Bundle();
	
	String stringResponse = null;
	StatusLine statusLine = response.getStatusLine();
	HttpEntity httpEntity = response.getEntity();
	// With no entity, such as a synthesized error response, the status reason phrase becomes the
	// error text.
	if(httpEntity != null) {
	    try {
		InputStream responseBody;
	        responseBody = httpEntity.getContent();
	        stringResponse = StreamUtils.readString(responseBody);
	        outBundle.putString("RESPONSE", stringResponse);
	        outBundle.putLong("RESPONSE_ID", responseId);
	        outMessage.setData(outBundle);
	        handler.sendMessage(outMessage);
	    }
	    catch(IOException e) {
	        outBundle.putString("RESPONSE", "Error - " + e.getMessage());
	        outBundle.putLong("RESPONSE_ID", responseId);
	        outMessage.setData(outBundle);
	        handler.sendMessage(outMessage);
	    }
	}
	else {
	    outBundle.putString("RESPONSE", "Error - " + response.getStatusLine().getReasonPhrase());
	    outBundle.putLong("RESPONSE_ID", responseId);
	    outMessage.setData(outBundle);
	    handler.sendMessage(outMessage);
	}
	return stringResponse;
    }

}
