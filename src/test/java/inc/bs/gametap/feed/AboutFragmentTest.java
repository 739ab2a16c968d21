/*
 * Opens the About screen from the home grid, clicks each card and checks the intent it starts. It
 * then opens the licences dialog and checks the HTML loaded into its WebView. Each card's id is
 * looked up by name from a table that pairs the id name with the expected address.
 */
package inc.bs.gametap.feed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import inc.gametap.MainActivity;
import inc.gametap.Pro;
import inc.gametap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 8: the About screen's cards and the licences dialog. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void cardsStartTheirIntentsAndLicencesListTheNotices() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.imgabt).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment about = activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(about instanceof AboutFragment);

        String[][] links = {{"git", "https://github.com/sampledev"}, {"web", "https://sampledev.example"},
                {"rate", "https://play.google.com/store/apps/details?id=inc.bs.gametap"},
                {"cofee", "https://ko-fi.com/sampledev"}};
        for (String[] link : links) {
            // getIdentifier resolves the view id from its resource name in the inc.gametap
            // package, so the table can hold names instead of R constants.
            about.getView().findViewById(activity.getResources().getIdentifier(link[0], "id", "inc.gametap")).performClick();
            // getNextStartedActivity removes the intent from the queue, so each click is checked
            // against its own intent.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link[1], intent.getDataString());
        }
        about.getView().findViewById(R.id.emailc).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The recipient travels in EXTRA_EMAIL, while the URI stays a bare mailto:.
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[] {"developer@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        about.getView().findViewById(R.id.pro).performClick();
        assertEquals(Pro.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        about.getView().findViewById(R.id.Lic).performClick();
        AlertDialog licences = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(licences.isShowing());
        // The dialog's content view is a WebView, and its shadow keeps the last HTML passed to
        // loadDataWithBaseURL.
        String html = shadowOf((WebView) shadowOf(licences).getView()).getLastLoadDataWithBaseURL().data;
        // Splitting on "<li>" yields one more piece than there are items, so 11 pieces mean ten
        // list entries.
        assertEquals(10, html.split("<li>").length - 1);
        for (String notice : new String[] {"Sample Developer", "Hextris", "Alien Invasion", "TicTac", "C4", "2048",
                "0hh1", "Sudoku", "Volley", "LicensesDialog", "Permission is hereby granted", "GNU General Public License",
                "Apache License"}) {
            // Passing the notice as the message names the missing text when the check fails.
            assertTrue(notice, html.contains(notice));
        }
    }
}
