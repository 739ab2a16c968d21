/*
 * Runs the Pro upgrade screen. onCreate builds a BillingHelper and checks ownership at once, and a
 * tap on Buy asks the store and then checks again. checkPro is the only place that writes the
 * "paid" preference, and a BillingException from either step only changes the status text.
 */
package inc.gametap;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import inc.bs.gametap.billing.BillingException;
import inc.bs.gametap.billing.BillingHelper;

/**
 * The Pro upgrade. Only a Pro purchase in the billing inventory sets "paid" to "paid", which hides
 * the ads on every screen opened afterwards.
 */
public class Pro extends AppCompatActivity {

    static final String SKU_PRO = "pro";

    TextView statusText;
    Button buyButton;
    BillingHelper billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        statusText = (TextView) findViewById(R.id.pro_status);
        buyButton = (Button) findViewById(R.id.buy);
        billing = new BillingHelper(this);

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    billing.buy(SKU_PRO);
                    // Queries the inventory again after a successful buy instead of trusting the
                    // buy result, so the preference always follows the inventory. A refusal throws
                    // before this line and leaves the app unpaid.
                    checkPro();
                } catch (BillingException e) {
                    statusText.setText(e.getMessage());
                }
            }
        });
        checkPro();
    }

    void checkPro() {
        try {
            if (billing.queryInventory().getPurchase(SKU_PRO) != null) {
                // apply writes to the "Gametap" file asynchronously, and screens opened later read
                // this value. Nothing here ever sets it back to unpaid.
                getSharedPreferences("Gametap", Context.MODE_PRIVATE).edit().putString("paid", "paid").apply();
                statusText.setText(R.string.pro_active);
                buyButton.setVisibility(View.GONE);
            } else {
                statusText.setText(R.string.pro_offer);
            }
        } catch (BillingException e) {
            statusText.setText(e.getMessage());
        }
    }
}
