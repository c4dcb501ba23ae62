/*
 * Sends GET requests through one process-wide Volley queue with no cache. Each answer body is
 * parsed as a JSON object on the worker thread and handed, with its status and headers, to a
 * BaseCallback, which also receives every error. The anonymous request keeps the raw response from
 * parsing so that delivery can read its status and headers.
 */
package cyrivik.request.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import cyrivik.request.callback.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class HTTPRequest {
    private static RequestQueue sRequestQueue;

    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            // Created once, lazily and under the class lock, and started at once; every later call
            // shares it.
            sRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sRequestQueue.start();
        }
        return sRequestQueue;
    }

    /**
     * GETs url with params as its query string. A JSON object answer goes to callback.onSuccess
     * on the main thread, any error to callback.onErrorResponse.
     */
    public static void get(String url, RequestParams params, final BaseCallback callback) {
        String query = params.toQueryString();
        if (!query.isEmpty())
            url += (url.contains("?") ? "&" : "?") + query;
        getRequestQueue().add(new Request<JSONObject>(Request.Method.GET, url, callback) {
            private NetworkResponse mResponse;

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // Kept for deliverResponse, which Volley calls only after a successful parse, so
                // the field is set by then.
                mResponse = response;
                try {
                    // Decodes with the Content-Type charset, or Volley's default when none is
                    // given. A body that is not a JSON object, such as an array, becomes a
                    // ParseError and reaches onErrorResponse.
                    String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    return Response.success(new JSONObject(body), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException | JSONException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(JSONObject response) {
                callback.onSuccess(mResponse.statusCode, new Headers(mResponse.headers), response);
            }
        });
    }
}
