/*
 * Collects query parameters in insertion order and encodes them as a query string for
 * HTTPRequest.get.
 */
package cyrivik.request.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    /**
     * Putting a key again replaces its value but keeps its first position.
     */
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public RequestParams put(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * The params as an encoded query string, "a=1&b=2", empty when there are none.
     */
    public String toQueryString() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                if (query.length() > 0)
                    query.append('&');
                // Uses form encoding, so a space becomes "+"; a null key or value throws.
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not expected.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
