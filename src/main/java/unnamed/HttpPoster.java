/*
 * Sends a form-encoded POST using a new HttpClient for each call. The outcome goes only to the
 * ResponseHandler given at construction; postRequest itself returns nothing. On success that
 * handler sees the real response. When execute throws, it gets a synthesized 500 response whose
 * reason phrase is the exception message. With BundleResponseHandler that response has no entity,
 * so the listener still receives one "Error - " message.
 */
package unnamed;

import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpPoster {
	private static final String TAG = HttpPoster.class.getSimpleName();
	private final ResponseHandler responseHandler;
	private int timeoutMillis;
	
	public HttpPoster(ResponseHandler responseHandler, int timeoutMillis) {
		this.responseHandler = responseHandler;
		this.timeoutMillis = timeoutMillis;
	}

	 /**
	 * Creates a response handler that passes the response body to the given handler.
	 *
	 * @param handler
	 *	handler receiving the response messages
	 */
	public static ResponseHandler createResponseHandler(Handler handler) {
		return new BundleResponseHandler(handler);
	}
	
	 /**
	 * Make a request to the specified page with a set of parameters, using the
	 * HttpPost method with standard form properties.
	 *
	 * @param url
	 *	the url to make the request to
	 * @param parms
	 *	parameters and values to add to the request
	 */
	public final void postRequest(String url, Map<String, String> parms) {
	    HttpParams params = new BasicHttpParams();

	    // The same value, in milliseconds, bounds both connecting and waiting for data.
	    HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
	    HttpConnectionParams.setSoTimeout(params, timeoutMillis);

	    DefaultHttpClient httpClient = new DefaultHttpClient(params);
	    
	    Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/x-www-form-urlencoded");

		if(headers.size() > 0) {
	    	httpClient.addRequestInterceptor(new HeaderInterceptor(this, headers));
	    }
	    
	    HttpPost httpPost = new HttpPost(url);
	    BasicHttpResponse errorResponse;
	    List<NameValuePair> nvps = null;
	    // Set the values for this request
	    if(parms != null && parms.size() > 0) {
	        nvps = new ArrayList<NameValuePair>();
	        Iterator<String> iter = parms.keySet().iterator();
	        while(iter.hasNext()) {
	            String key = iter.next();
	            nvps.add(new BasicNameValuePair(key, parms.get(key)));
	            parms.get(key).length();
	        }
	    }
	    if(nvps != null) {
	        // UTF-8 is a charset every Java platform must support, so this catch is not reached in
	        // practice.
	        try {
	            httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
	        }
	        catch(UnsupportedEncodingException e) {
	        }
	    }
	    // Prepared before execute so it is ready for the failure path; only its reason phrase is
	    // replaced there.
	    errorResponse = new BasicHttpResponse(new ProtocolVersion("HTTP_ERROR", 1, 1), 500, "ERROR");

	    try {
	    	httpClient.execute(httpPost, responseHandler);
	    } catch(Exception ex) {
	        // Report the failure through the response handler
	        errorResponse.setReasonPhrase(ex.getMessage());
	        // Exceptions from the handler on this path are dropped, so postRequest never throws to
	        // its caller.
	        try {
	            responseHandler.handleResponse(errorResponse);
	        }
	        catch(Exception eex) {
	        }
	    }
	}
}
