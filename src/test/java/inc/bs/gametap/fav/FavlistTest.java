/*
 * Robolectric tests of Favlist. One test seeds two links through FavStore and then checks the
 * rows, the View action that starts Webfull, and the delete action down to the empty view. The
 * other test sends ACTION_SEND intents: a text/plain share is stored while the activity finishes,
 * and a share with no type only shows the list. Each store() call opens a new FavStore on the
 * shared application, so rows written before an activity starts are the rows it reads.
 */
package inc.bs.gametap.fav;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import inc.gametap.R;
import inc.gametap.Webfull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: the favourites list, and links shared into it. */
@RunWith(RobolectricTestRunner.class)
public class FavlistTest {

    static FavStore store() {
        return new FavStore(RuntimeEnvironment.getApplication()).open();
    }

    /**
     * Builds the row view from the adapter and clicks it, which opens Favlist's action dialog.
     * Returns the latest dialog so the caller can press one of its buttons.
     */
    static AlertDialog tapRow(Favlist list, int position) {
        ListView listView = (ListView) list.findViewById(R.id.list_view);
        View row = listView.getAdapter().getView(position, null, listView);
        listView.performItemClick(row, position, listView.getAdapter().getItemId(position));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listShowsEveryRowViewOpensItAndDeleteRemovesIt() {
        store().addLink("Connect Four", "file:///android_asset/c4/index.html");
        store().addLink("Sudoku", "file:///android_asset/sud/sudoku.html");
        ActivityController<Favlist> controller = Robolectric.buildActivity(Favlist.class).setup();
        Favlist list = controller.get();
        ListView listView = (ListView) list.findViewById(R.id.list_view);
        assertEquals(2, listView.getAdapter().getCount());
        View second = listView.getAdapter().getView(1, null, listView);
        // The second link inserted shows id "2".
        assertEquals("2", ((TextView) second.findViewById(R.id.id)).getText().toString());
        assertEquals("Sudoku", ((TextView) second.findViewById(R.id.title)).getText().toString());

        tapRow(list, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Button clicks post work to the main looper, so idling runs that work before the started
        // intent is read.
        shadowOf(getMainLooper()).idle();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Webfull.class.getName(), view.getComponent().getClassName());
        assertEquals("file:///android_asset/sud/sudoku.html", view.getStringExtra("urllo"));
        // A favourite opens Webfull with type "3" and fav "yes". paid is "no" because no Pro
        // purchase was recorded.
        assertEquals("3", view.getStringExtra("type"));
        assertEquals("yes", view.getStringExtra("fav"));
        assertEquals("no", view.getStringExtra("paid"));

        tapRow(list, 0).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        list = controller.get();
        listView = (ListView) list.findViewById(R.id.list_view);
        // After the first row is deleted, the adapter and the store each hold one row, and Sudoku
        // has moved to position 0.
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(1, store().queryAll().getCount());
        View left = listView.getAdapter().getView(0, null, listView);
        assertEquals("Sudoku", ((TextView) left.findViewById(R.id.title)).getText().toString());

        // Deleting the last row leaves the list empty, and the empty view must then be visible.
        tapRow(list, 0).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        list = controller.get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void sharedLinkIsStoredWithoutShowingTheList() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://shared.example/page");
        Favlist shared = Robolectric.buildActivity(Favlist.class, share).setup().get();
        // A text/plain share stores the link under the title "link" and finishes at once with an
        // "Updated" toast, so the list is never shown.
        assertTrue(shared.isFinishing());
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        android.database.Cursor row = store().queryAll();
        assertEquals(1, row.getCount());
        // The cursor is read without moving it, so queryAll must leave it on the first row. Column
        // 1 is the title and column 2 the URL.
        assertEquals("link", row.getString(1));
        assertEquals("https://shared.example/page", row.getString(2));

        // Without a MIME type the share is not stored: the activity stays open and lists only the
        // one link already stored.
        Intent untyped = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://other.example/");
        Favlist list = Robolectric.buildActivity(Favlist.class, untyped).setup().get();
        assertFalse(list.isFinishing());
        assertEquals(1, ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount());
    }
}
