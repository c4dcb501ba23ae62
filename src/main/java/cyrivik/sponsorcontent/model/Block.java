/*
 * Models a block read from JSON through RequestModel. It overrides how its List field is filled,
 * so each array element becomes a Content.
 */
package cyrivik.sponsorcontent.model;

import cyrivik.request.model.RequestModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Block extends RequestModel {
    public static String MODEL_NAME = "block";
    public static final String KEY_BLOCK_TYPE_CAROUSELL = "carousell";

    private String mTitle;
    private List<Content> mContents;
    private String mType;
    private boolean mActive;

    public Block(JSONObject data) {
        super(data);
    }

    public Block(int id) {
        super(id);
    }

    @Override
    protected void setFieldValue(Field field, Object value) throws IllegalAccessException {
        // Any field of type List is treated as the contents array: the value is cast to JSONArray
        // and each element is wrapped in a Content.
        if (field.getType() == List.class) {
            mContents = new ArrayList<Content>();
            // If a JSONException happens partway through, it is printed, and mContents keeps only
            // the elements added before it.
            try {
                for (int i = 0; i < ((JSONArray) value).length(); i++) {
                    mContents.add(new Content((JSONObject) ((JSONArray) value).get(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            super.setFieldValue(field, value);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public List<Content> getContents() {
        return mContents;
    }

    public String getType() {
        return mType;
    }

    public boolean isActive() {
        return mActive;
    }
}
