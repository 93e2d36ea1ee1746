/*
 * Request interceptor that adds each entry of a name-to-value map as a header on every request the
 * client sends. It skips names the request already has, so headers set on the request itself take
 * precedence.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class HeaderInterceptor implements HttpRequestInterceptor {

    private final Map headers;
	final HttpPoster owner;

    HeaderInterceptor(HttpPoster owner, Map headers) {
        this.owner = owner;
        this.headers = headers;
    }

    public final void process(HttpRequest request, HttpContext httpcontext) {
        Iterator<String> iter = headers.keySet().iterator();
        while(iter.hasNext()) {
            String name = iter.next();
            // Values are cast to String, so the map must hold only strings.
            String value = (String) headers.get(name);
            if(!request.containsHeader(name)) {
                request.addHeader(name, value);
            }
        }
    }
}
