// Stand-in for the store's in-app billing service, which can't be had here (see README). It owns
// nothing and refuses every purchase; only a test's own call to addOwnedPurchase gives it one.
package com.android.vending.billing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private final SharedPreferences owned;

    public BillingService(Context context) {
        owned = context.getSharedPreferences("billing-stand-in", Context.MODE_PRIVATE);
    }

    /** The store's JSON of each owned purchase of this item type. */
    public List<String> getPurchases(String itemType) {
        return new ArrayList<>(owned.getStringSet(itemType, Collections.<String>emptySet()));
    }

    public int buy(String sku, String itemType) {
        return RESULT_BILLING_UNAVAILABLE;
    }

    /** For tests only. */
    public void addOwnedPurchase(String itemType, String json) {
        Set<String> purchases = new HashSet<>(owned.getStringSet(itemType, Collections.<String>emptySet()));
        purchases.add(json);
        owned.edit().putStringSet(itemType, purchases).commit();
    }
}
