/*
 * Renders screens for inspection under Robolectric's native graphics. run() starts MainActivity,
 * and show() then lays the window out at 480 by 800, prints every visible text and writes a PNG
 * under target. The optional feed system property opens a FeedFragment on that address and waits
 * about five seconds before capturing it.
 */
package inc.gametap;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import inc.bs.gametap.feed.FeedFragment;
import inc.bs.gametap.feed.HomeFragment;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, prints the words the home screen shows and saves it as
 * target/home.png. With -Dfeed=ADDRESS it then opens the news feed on that address (the feed-server
 * stand-in) and does the same for it (target/feed.png). Run: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted work so the home fragment is attached before the capture.
        shadowOf(getMainLooper()).idle();
        show(activity, "home");

        String feed = System.getProperty("feed");
        if (feed != null) {
            Bundle bundle = new Bundle();
            bundle.putString("urllo", feed);
            ((HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_body))
                    .openFragment(new FeedFragment(), bundle);
            // Gives the feed 250 rounds of 20 ms, about five seconds. There is no readiness check,
            // so a slower answer is captured half-loaded.
            for (int i = 0; i < 250; i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
            show(activity, "feed");
        }
    }

    static void show(MainActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measures at the same 480 by 800 as the bitmap so the drawing fills it exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("== " + name + " screen:");
        printWords(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist.
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name + ".png");
    }

    static void printWords(View view) {
        // Any view that is not VISIBLE skips its whole subtree, including children that are marked
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Each view prints before its children, which gives depth-first
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printWords(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
