/*
 * Wraps a BillingService for in-app items. queryInventory turns each purchase JSON string that the
 * service returns into a Purchase inside a new Inventory, and buy asks the service to buy one sku.
 * Every failure reaches the caller as a BillingException.
 */
package inc.bs.gametap.billing;

import android.content.Context;

import com.android.vending.billing.BillingService;

import org.json.JSONException;

/**
 * Asks the billing service for the owned purchases and to buy. A refusal or purchase data that
 * can't be read becomes a BillingException.
 */
public class BillingHelper {

    public static final String ITEM_TYPE_INAPP = "inapp";

    private final BillingService service;

    public BillingHelper(Context context) {
        service = new BillingService(context);
    }

    public Inventory queryInventory() throws BillingException {
        Inventory inventory = new Inventory();
        for (String json : service.getPurchases(ITEM_TYPE_INAPP)) {
            try {
                inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, json));
            } catch (JSONException e) {
                // One unreadable entry fails the whole query, so the caller never receives a
                // partial inventory.
                throw new BillingException("Unreadable purchase data from the store");
            }
        }
        return inventory;
    }

    public void buy(String sku) throws BillingException {
        int response = service.buy(sku, ITEM_TYPE_INAPP);
        // Any code other than RESULT_OK counts as a refusal, and the number goes into the message
        // so the screen can show it.
        if (response != BillingService.RESULT_OK) {
            throw new BillingException("The store refused the purchase (response " + response + ")");
        }
    }
}
