/*
 * Builds a model either from an id or, by reflection, from a JSON object. Each field of the
 * concrete subclass is matched to a key derived from its name, and the value is stored through
 * setFieldValue, which subclasses can override to convert values.
 */
package cyrivik.request.model;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestModel {
    protected int mId;

    public RequestModel(int id) {
        mId = id;
    }

    /**
     * Fills the subclass's own fields from the keys named like them without the "m", first letter
     * lowered (mContentId from "contentId"). An absent or null key leaves its field as it is.
     */
    public RequestModel(JSONObject data) {
        // getDeclaredFields covers only the runtime class, not mId or classes in between. This
        // runs before the subclass's field initializers, so a field that has an initializer gets
        // the initializer's value back afterwards.
        for (Field field : getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
                continue;
            // A field name shorter than two characters throws here, outside the try.
            String key = Character.toLowerCase(field.getName().charAt(1)) + field.getName().substring(2);
            if (data.isNull(key))
                continue;
            try {
                field.setAccessible(true);
                // data.get gives JSON's own types, so a value that does not fit the field's type,
                // such as a number for a String field, throws IllegalArgumentException; the
                // exception is printed and the field is not set.
                setFieldValue(field, data.get(key));
            } catch (IllegalAccessException | IllegalArgumentException | JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void setFieldValue(Field field, Object value) throws IllegalAccessException {
        field.set(this, value);
    }
}
