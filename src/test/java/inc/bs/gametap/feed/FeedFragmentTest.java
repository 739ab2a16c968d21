/*
 * Tests FeedFragment against a local FeedServer that serves a temporary TSV file. Each test gets a
 * new file, a new server and a new MainActivity, and it opens feeds through
 * HomeFragment.openFragment with the address under "urllo". The answer arrives asynchronously, so
 * open() alternates real sleeps with looper idling until the loader is gone. The tests cover the
 * cards shown for each entry, a refused connection, a missing file, and leaving before the answer
 * arrives.
 */
package inc.bs.gametap.feed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import feedserver.FeedServer;

import inc.gametap.MainActivity;
import inc.gametap.R;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the news feed, loaded from the feed-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    Path feed;
    FeedServer server;
    MainActivity activity;
    HomeFragment home;

    @Before
    public void start() throws Exception {
        feed = Files.createTempFile("feed", ".tsv");
        server = new FeedServer(feed, 0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    @After
    public void stop() throws Exception {
        // This also runs in tests that have already stopped the server, so stop() gets called
        // twice there.
        server.stop();
        Files.deleteIfExists(feed);
    }

    FeedFragment open(String url) throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString("urllo", url);
        FeedFragment fragment = new FeedFragment();
        home.openFragment(fragment, bundle);
        shadowOf(getMainLooper()).idle();
        // Waits up to 500 rounds of 20 ms, about ten seconds, for the loader to become GONE. The
        // assert after the loop fails the test if it never does.
        for (int i = 0; i < 500 && fragment.loader.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.GONE, fragment.loader.getVisibility());
        return fragment;
    }

    String errorMessage() {
        // Reads the message of the most recent dialog, which is where FeedFragment reports load
        // errors.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void newsShowsOneCardPerEntry() throws Exception {
        // The tab-separated columns are, in order: id, name, feed image, status, profile image,
        // timestamp and link. Row one has no feed image, row two has only a feed image, and row
        // three has no images.
        Files.write(feed, ("1\tFirst\t\tStatus one\thttp://127.0.0.1:1/p.png\t1 Dec 2026\thttp://127.0.0.1:1/link\n"
                + "2\tSecond\thttp://127.0.0.1:1/i.png\t\t\t\t\n"
                + "3\tThird\t\tStatus three\t\t3 Dec 2026\t\n").getBytes("UTF-8"));
        activity.findViewById(R.id.imgnews).performClick();
        shadowOf(getMainLooper()).idle();
        FeedFragment news = (FeedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
        // The home News tile opens the fixed remote feed address, and the rest of the test loads
        // the local server instead.
        assertEquals("https://feeds.example/gametap/feed.php", news.getArguments().getString("urllo"));

        FeedFragment fragment = open(server.url());
        RecyclerView list = (RecyclerView) fragment.rootView.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand so the RecyclerView binds its view holders. A
        // height of 4000 px fits all three cards.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        FeedAdapter.FeedViewHolder first = (FeedAdapter.FeedViewHolder) list.findViewHolderForAdapterPosition(0);
        FeedAdapter.FeedViewHolder second = (FeedAdapter.FeedViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("First", first.nameView.getText().toString());
        assertEquals(View.VISIBLE, first.profileImage.getVisibility());
        assertEquals("1 Dec 2026", first.timestampView.getText().toString());
        assertEquals("Status one", first.statusView.getText().toString());
        assertEquals(View.VISIBLE, first.urlView.getVisibility());
        // An empty feed image column makes the image INVISIBLE, which keeps its space. Empty
        // timestamp, status and link columns make those views GONE instead.
        assertEquals(View.INVISIBLE, first.feedImage.getVisibility());
        assertEquals("Second", second.nameView.getText().toString());
        assertEquals(View.GONE, second.timestampView.getVisibility());
        assertEquals(View.GONE, second.statusView.getVisibility());
        assertEquals(View.GONE, second.urlView.getVisibility());
        assertEquals(View.VISIBLE, second.feedImage.getVisibility());
        assertEquals("Third", ((FeedAdapter.FeedViewHolder) list.findViewHolderForAdapterPosition(2)).nameView.getText().toString());

        first.urlView.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:1/link", link.getDataString());
    }

    @Test
    public void failedLoadShowsTheErrorAndReloadOpensAFreshFeed() throws Exception {
        // Stopping the server first makes the connection fail, which gives the connection-error
        // message rather than the server-error one.
        server.stop();
        FeedFragment fragment = open(server.url());
        assertEquals("There was an error connecting to our servers.Please check your connection and refresh.", errorMessage());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button reloads: a new FeedFragment with the same address replaces the old
        // one in container_body.
        shadowOf(getMainLooper()).idle();
        FeedFragment fresh = (FeedFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertNotSame(fragment, fresh);
        assertEquals(server.url(), fresh.getArguments().getString("urllo"));
    }

    @Test
    public void leavingBeforeTheAnswerShowsNothing() throws Exception {
        server.stop();
        Bundle bundle = new Bundle();
        bundle.putString("urllo", server.url());
        home.openFragment(new FeedFragment(), bundle);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Popping the back stack before the answer arrives removes the fragment. The half second
        // of idling that follows must then show no dialog.
        activity.getSupportFragmentManager().popBackStackImmediate();
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverErrorGivesTheServerMessage() throws Exception {
        // With the server still running but its file deleted, the fragment must show the
        // server-error message.
        Files.delete(feed);
        open(server.url());
        assertTrue(errorMessage().startsWith("There was an error in our servers,please reload the page."));
    }
}
