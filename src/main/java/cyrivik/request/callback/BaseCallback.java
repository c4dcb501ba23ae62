/*
 * Base for request callbacks: subclasses take successful JSON answers in onSuccess, and any
 * failure is logged under the tag HTTPRequest unless onErrorResponse is overridden.
 */
package cyrivik.request.callback;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cyrivik.request.request.Headers;

import org.json.JSONObject;

public abstract class BaseCallback implements Response.ErrorListener {
    public abstract void onSuccess(int statusCode, Headers headers, JSONObject response);

    @Override
    public void onErrorResponse(VolleyError error) {
        // networkResponse is null when no answer arrived, so the status is added only when there
        // is one.
        Log.e("HTTPRequest", "Request failed"
                + (error.networkResponse != null ? " with status " + error.networkResponse.statusCode : ""), error);
    }
}
