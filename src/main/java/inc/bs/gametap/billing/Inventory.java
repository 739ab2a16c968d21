/*
 * Keeps product details by product id and purchases by SKU in two hash maps; adding under a key
 * already present replaces the earlier entry.
 */
package inc.bs.gametap.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {

    Map<String, SkuDetails> skuDetailsMap;
    Map<String, Purchase> purchaseMap;

    Inventory() {
        skuDetailsMap = new HashMap<>();
        purchaseMap = new HashMap<>();
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.getSku(), purchase);
    }

    void addSkuDetails(SkuDetails skuDetails) {
        skuDetailsMap.put(skuDetails.getProductId(), skuDetails);
    }

    /**
     * Scans only the purchases, returning the SKU of each whose item type equals the given type,
     * or an empty list if none match.
     */
    List<String> getProductIdsByType(String type) {
        List<String> productIds = new ArrayList<>();
        for (Purchase purchase : purchaseMap.values()) {
            if (purchase.getItemType().equals(type)) {
                productIds.add(purchase.getSku());
            }
        }
        return productIds;
    }
}
