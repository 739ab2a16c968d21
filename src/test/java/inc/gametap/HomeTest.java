/*
 * Robolectric tests of the home grid, the older game menu opened from the options menu, game and
 * online-game launches into Webfull, the in-app WebFragment with pull-to-refresh, and Back
 * handling in both web views. Each test starts a new MainActivity. click() taps a view in
 * whichever fragment fills container_body, runs the looper and takes the next started intent, so
 * each call sees only its own launch.
 */
package inc.gametap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import inc.bs.gametap.feed.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1, 2, 4, 10 and 11: the start, the games, the online games and the in-app page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static final String ASSET = "file:///android_asset/";

    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    Intent click(int id) {
        // shown() is looked up on every call, so a click always reaches the current fragment after
        // a replace.
        shown().getView().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    void openOlderGameMenu() {
        // clickMenuItem goes through onOptionsItemSelected, which commits the fragment swap, and
        // idling applies it.
        shadowOf(activity).clickMenuItem(R.id.game_menu);
        shadowOf(getMainLooper()).idle();
    }

    static Webfull webfull(Intent intent) {
        return Robolectric.buildActivity(Webfull.class, intent).setup().get();
    }

    static void assertOpensWebfull(Intent intent, String url, String type) {
        assertEquals(Webfull.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("urllo"));
        assertEquals(type, intent.getStringExtra("type"));
    }

    @Test
    public void startShowsHomeGridAndMenuOpensOlderGameMenu() {
        assertTrue(shown() instanceof HomeFragment);
        // The grid is the first child of the fragment's root. Each tile's second child is its
        // label, which must not be empty on any of the 15 tiles.
        ViewGroup grid = (ViewGroup) ((ViewGroup) shown().getView()).getChildAt(0);
        assertEquals(15, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = (TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1);
            assertTrue(label.getText().length() > 0);
        }

        openOlderGameMenu();
        assertTrue(shown() instanceof AboutFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void everyGameEntryOpensItsPageInWebfull() throws Exception {
        // Each row holds an image id, a label id and an asset path. The image and the label must
        // both start the same launch.
        Object[][] home = {
                {R.id.imgc4, R.id.txtc4, "c4/index.html"}, {R.id.imgalien, R.id.txtalien, "alien/index.html"},
                {R.id.imgtictac, R.id.txttictac, "tictac/index.html"}, {R.id.imgtc, R.id.txttc, "tictac/index2.html"},
                {R.id.imgrps, R.id.txtrps, "rps/index.html"}, {R.id.imghext, R.id.txthext, "hextris/index.html"},
                {R.id.img204, R.id.txt204, "2048/index.html"}, {R.id.imgsud, R.id.txtsud, "sud/sudoku.html"},
                {R.id.imgoh, R.id.txtoh, "ohh1/index.html"}};
        Intent intent = null;
        for (Object[] entry : home) {
            for (int i = 0; i < 2; i++) {
                intent = click((Integer) entry[i]);
                assertOpensWebfull(intent, ASSET + entry[2], "1");
                assertEquals("yes", intent.getStringExtra("fav"));
            }
            // Opening and closing the asset proves that the page named by the intent is packaged,
            // since open throws if it is missing.
            activity.getAssets().open((String) entry[2]).close();
        }
        activity.getAssets().open("test.html").close();

        // intent still holds the last launch, the ohh1 entry. The Webfull built from it must load
        // that page and hide nextButton, favButton and relButton.
        Webfull web = webfull(intent);
        assertEquals(ASSET + "ohh1/index.html", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, web.nextButton.getVisibility());
        assertEquals(View.INVISIBLE, web.favButton.getVisibility());
        assertEquals(View.INVISIBLE, web.relButton.getVisibility());

        openOlderGameMenu();
        // The buttons buttong1 to buttong6 reopen six of the home games in a different order.
        Object[][] menu = {
                {R.id.buttong1, "alien/index.html"}, {R.id.buttong2, "tictac/index.html"},
                {R.id.buttong3, "c4/index.html"}, {R.id.buttong4, "hextris/index.html"},
                {R.id.buttong5, "rps/index.html"}, {R.id.buttong6, "tictac/index2.html"}};
        for (Object[] entry : menu) {
            intent = click((Integer) entry[0]);
            assertOpensWebfull(intent, ASSET + entry[1], "1");
            assertEquals("yes", intent.getStringExtra("fav"));
        }
    }

    @Test
    public void onlineGamesOpenTheirSites() {
        Intent intent = click(R.id.imgogame);
        // Online games use type "ogame", and the Webfull built from the intent loads
        // EncryptedStrings.getUrl(1).
        assertEquals("ogame", intent.getStringExtra("type"));
        assertEquals(EncryptedStrings.getUrl(1), shadowOf(webfull(intent).webView).getLastLoadedUrl());

        openOlderGameMenu();
        assertEquals("ogame", click(R.id.button2).getStringExtra("type"));
        // button starts Webfull with type "1" and getUrl(2), unlike button2, which uses "ogame".
        assertOpensWebfull(click(R.id.button), EncryptedStrings.getUrl(2), "1");
    }

    @Test
    public void inAppPageShowsC4AndPullingDownReloadsIt() throws Exception {
        ((HomeFragment) shown()).openSection(1L);
        shadowOf(getMainLooper()).idle();
        // Section 1 shows the c4 page in a WebFragment inside container_body rather than in a new
        // activity.
        WebFragment page = (WebFragment) shown();
        assertEquals(ASSET + "c4/index.html", shadowOf(page.webView).getLastLoadedUrl());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.getView().findViewById(R.id.swiperefresh);
        // SwipeRefreshLayout keeps its listener private, so reflection reads mListener and calls
        // onRefresh directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        shadowOf(getMainLooper()).idle();
        WebFragment fresh = (WebFragment) shown();
        // Refreshing swaps in a new WebFragment on the same page instead of reloading in place.
        assertNotSame(page, fresh);
        assertEquals(ASSET + "c4/index.html", shadowOf(fresh.webView).getLastLoadedUrl());
    }

    static void assertBackStepsOnce(WebView webView) throws Exception {
        for (String page : new String[] {"c4/index.html", "2048/index.html", "sud/sudoku.html"}) {
            shadowOf(webView).pushEntryToHistory(ASSET + page);
        }
        // WebView hands key events to its engine, which Robolectric lacks: call the listener.
        Method info = View.class.getDeclaredMethod("getListenerInfo");
        info.setAccessible(true);
        Object listeners = info.invoke(webView);
        Field onKey = listeners.getClass().getDeclaredField("mOnKeyListener");
        onKey.setAccessible(true);
        View.OnKeyListener listener = (View.OnKeyListener) onKey.get(listeners);
        // The listener must consume both the key down and the key up, yet only one goBack may
        // happen, so one press steps back once.
        assertTrue(listener.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(listener.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void backStepsThroughThePageHistory() throws Exception {
        // Runs the same history and listener check on the Webfull activity first, then on the
        // in-app WebFragment.
        assertBackStepsOnce(webfull(click(R.id.imgc4)).webView);

        ((HomeFragment) shown()).openSection(1L);
        shadowOf(getMainLooper()).idle();
        assertBackStepsOnce(((WebFragment) shown()).webView);
    }
}
