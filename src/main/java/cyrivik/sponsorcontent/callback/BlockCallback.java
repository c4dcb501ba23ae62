/*
 * Turns a successful response's "data" object into a Block before callback receives it.
 */
package cyrivik.sponsorcontent.callback;

import cyrivik.sponsorcontent.model.Block;

import org.json.JSONObject;

public abstract class BlockCallback extends SingleCallback<Block> {
    @Override
    protected Block parseResponse(JSONObject data) {
        return new Block(data);
    }
}
