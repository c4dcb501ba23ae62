/*
 * Copies an answer's header map into a named map type for callbacks.
 */
package cyrivik.request.request;

import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP headers of an answer, by name.
 */
public class Headers extends HashMap<String, String> {
    public Headers(Map<String, String> headers) {
        super(headers);
    }
}
