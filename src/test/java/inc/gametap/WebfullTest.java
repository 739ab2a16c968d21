package inc.gametap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;

import inc.bs.gametap.fav.FavStore;
import inc.bs.gametap.fav.Favlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Job 3: random sites in Webfull, with Next, Favourite, Reload, the ads and the no-network dialog. */
@RunWith(RobolectricTestRunner.class)
public class WebfullTest {

    static Webfull start(String type, int adds, String paid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webfull.class)
                .putExtra("urllo", "file:///android_asset/test.html").putExtra("type", type)
                .putExtra("fav", "no").putExtra("adds", adds).putExtra("paid", paid);
        return Robolectric.buildActivity(Webfull.class, intent).setup().get();
    }

    @Test
    public void randomSitesNextFavouriteAndReload() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgweb).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("ranweb", intent.getStringExtra("type"));
        Webfull web = Robolectric.buildActivity(Webfull.class, intent).setup().get();
        assertEquals(EncryptedStrings.getRandomUrl(), shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.nextButton.getVisibility());

        web.webView.loadUrl("file:///android_asset/2048/index.html");
        web.nextButton.performClick();
        assertEquals(EncryptedStrings.getRandomUrl(), shadowOf(web.webView).getLastLoadedUrl());

        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, web.url);
        web.favButton.performClick();
        Cursor row = new FavStore(web).open().queryAll();
        assertEquals(1, row.getCount());
        assertEquals(EncryptedStrings.getRandomUrl(), row.getString(2));
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Success!", shadowOf(success).getTitle());
        success.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Favlist.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        web.relButton.performClick();
        assertTrue(web.isFinishing());
        Intent reload = shadowOf(web).getNextStartedActivity();
        assertEquals("3", reload.getStringExtra("type"));
        assertEquals(web.url, reload.getStringExtra("urllo"));
        assertEquals(web.adCounter, reload.getIntExtra("adds", -1));
    }

    @Test
    public void noNetworkShowsTheErrorInsteadOfLoading() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (String type : new String[] {"ranweb", "3"}) {
            Webfull web = start(type, 10, "no");
            assertNull(shadowOf(web.webView).getLastLoadedUrl());
            AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Error", shadowOf(error).getTitle());
            assertEquals("No Internet connection available", shadowOf(error).getMessage());
            error.dismiss();

            web.nextButton.performClick();
            assertNull(shadowOf(web.webView).getLastLoadedUrl());
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
    }

    @Test
    public void unpaidCountsToAnInterstitialAndPaidHidesTheAds() {
        Webfull unpaid = start("ranweb", 6, "no");
        assertEquals(View.VISIBLE, unpaid.bannerAd.getVisibility());
        unpaid.nextButton.performClick();
        assertNull(unpaid.interstitialAd);
        assertEquals(7, unpaid.adCounter);
        unpaid.nextButton.performClick();
        assertNotNull(unpaid.interstitialAd);
        assertEquals(0, unpaid.adCounter);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("Ads inter").size());

        Webfull paid = start("ranweb", 10, "paid");
        assertEquals(View.GONE, paid.bannerAd.getVisibility());
        paid.nextButton.performClick();
        assertNull(paid.interstitialAd);
        shadowOf(getMainLooper()).idle();
    }
}
