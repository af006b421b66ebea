package tv.buka.sdk.entity.block;

import org.json.JSONObject;

/**
 * Root of the blocks: the json every block starts from.
 */
public class BaseBlock {

    public BaseBlock() {
    }

    protected JSONObject baseJson() {
        return new JSONObject();
    }
}
