package cyrivik.sponsorcontent.callback;

import cyrivik.request.callback.BaseCallback;
import cyrivik.request.request.Headers;

import com.android.volley.ParseError;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SingleCallback<T> extends BaseCallback{
    @Override
    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
        try {
            // A missing or non-object "data" field, or a JSONException from parseResponse, goes to
            // onErrorResponse as a ParseError instead of callback.
            JSONObject data = response.getJSONObject("data");
            T parsedData = parseResponse(data);
            callback(parsedData);
        } catch (JSONException e) {
            e.printStackTrace();
            onErrorResponse(new ParseError(e));
        }
    }

    protected abstract T parseResponse(JSONObject data);
    public abstract void callback(T result);
}
