/*
 * A RequestModel subclass that is built either from an id or from JSON data.
 */
package cyrivik.sponsorcontent.model;

import cyrivik.request.model.RequestModel;

import org.json.JSONObject;

public class Video extends RequestModel {
    public Video(int id) {
        super(id);
    }

    public Video(JSONObject data) {
        super(data);
    }
}
