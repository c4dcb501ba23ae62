package cyrivik.sponsorcontent.callback;

import cyrivik.request.callback.BaseCallback;
import cyrivik.request.request.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SingleCallback<T> extends BaseCallback{
    @Override
    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
        try {
            // A missing or non-object "data" field, or a JSONException from parseResponse, is only
            // printed, so callback never runs for that response.
            JSONObject data = response.getJSONObject("data");
            T parsedData = parseResponse(data);
            callback(parsedData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected abstract T parseResponse(JSONObject data);
    public abstract void callback(T result);
}
