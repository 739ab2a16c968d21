/*
 * Tests the Pro screen with BillingService under Robolectric. With no owned purchase, the offer
 * shows, Buy is refused and "paid" stays "no". Once an owned pro purchase is added, a new Pro
 * screen marks the preference paid, and a game started from home hides its banner ad. Unreadable
 * store JSON is shown as the error and changes nothing.
 */
package inc.gametap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.vending.billing.BillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the Pro upgrade through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProTest {

    static String paid() {
        // Reads the same preference file and key that Pro writes, and returns "no" when the key is
        // absent.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Gametap", Context.MODE_PRIVATE)
                .getString("paid", "no");
    }

    static Intent homeClick(int id) {
        // A new MainActivity on each call, so the launch intent reflects the preference as it
        // stands at that moment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void proIsUnpaidBuyIsRefusedAndAnOwnedPurchaseMakesItPaid() {
        Intent open = homeClick(R.id.imgpro);
        Pro pro = Robolectric.buildActivity(Pro.class, open).setup().get();
        assertEquals(pro.getString(R.string.pro_offer), pro.statusText.getText().toString());
        pro.buyButton.performClick();
        assertTrue(pro.statusText.getText().toString().startsWith("The store refused the purchase"));
        assertEquals("no", paid());
        assertEquals("no", homeClick(R.id.imgc4).getStringExtra("paid"));

        // The JSON names productId "pro", which matches SKU_PRO, so checkPro in the next Pro
        // screen finds it in the inventory.
        new BillingService(pro).addOwnedPurchase("inapp", "{\"productId\":\"pro\"}");
        pro = Robolectric.buildActivity(Pro.class, open).setup().get();
        assertEquals("paid", paid());
        assertEquals(pro.getString(R.string.pro_active), pro.statusText.getText().toString());
        assertEquals(View.GONE, pro.buyButton.getVisibility());

        Webfull game = Robolectric.buildActivity(Webfull.class, homeClick(R.id.imgc4)).setup().get();
        assertEquals(View.GONE, game.bannerAd.getVisibility());
    }

    @Test
    public void unreadableStoreJsonIsShownAndLeavesItUnpaid() {
        // Malformed JSON makes Purchase throw, so queryInventory's message replaces the offer
        // text.
        new BillingService(RuntimeEnvironment.getApplication()).addOwnedPurchase("inapp", "{not json");
        Pro pro = Robolectric.buildActivity(Pro.class).setup().get();
        assertEquals("Unreadable purchase data from the store", pro.statusText.getText().toString());
        assertEquals("no", paid());
    }
}
