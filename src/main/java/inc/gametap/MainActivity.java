/*
 * Hosts the app's screens as fragments swapped into container_body. onCreate puts the home grid
 * there, and the game_menu option replaces the grid with AboutFragment on the back stack, so Back
 * returns to the grid.
 */
package inc.gametap;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import inc.bs.gametap.feed.HomeFragment;

/**
 * The start: shows the home grid in container_body. The options menu opens the older game menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a first start. After recreation the fragment manager restores the fragment that
        // was already shown, and adding a new one would throw that away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_body, new HomeFragment(), "home")
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.game_menu) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_body, new AboutFragment(), "nhome")
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
