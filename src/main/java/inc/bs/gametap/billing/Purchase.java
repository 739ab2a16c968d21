/*
 * Holds one purchase's item type and its sku, which is the productId field of the JSON. A
 * well-formed object that lacks that field still builds a Purchase instead of failing.
 */
package inc.bs.gametap.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    String itemType;
    String sku;

    /**
     * The store's productId is the sku. Malformed json throws JSONException.
     */
    public Purchase(String itemType, String json) throws JSONException {
        this.itemType = itemType;
        sku = new JSONObject(json).optString("productId");
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }
}
