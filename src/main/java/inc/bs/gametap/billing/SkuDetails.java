/*
 * Parses one product listing from its JSON text, keeping the raw text for toString and copying
 * productId, type, price, title and description; keys missing from the JSON become empty strings
 * through optString.
 */
package inc.bs.gametap.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    String sku;
    String type;
    String price;
    String title;
    String description;
    String json;
    String productId;

    public SkuDetails(String skuType, String json) throws JSONException {
        // The skuType argument lands in sku, apart from the parsed type field.
        sku = skuType;
        this.json = json;

        JSONObject jsonObject = new JSONObject(this.json);
        productId = jsonObject.optString("productId");
        type = jsonObject.optString("type");
        price = jsonObject.optString("price");
        title = jsonObject.optString("title");
        description = jsonObject.optString("description");
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }

    public String getProductId() {
        return productId;
    }
}
