/*
 * Lists saved links and also receives links shared from other apps. onCreate opens a FavStore and
 * queries all rows; a send intent stores the shared text and finishes at once, otherwise the rows
 * fill a ListView. Tapping a row opens a dialog to view the link in Webfull, delete it, or dismiss
 * it. The store stays open for the activity's life and is closed in onDestroy.
 */
package inc.bs.gametap.fav;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import inc.gametap.R;
import inc.gametap.Webfull;

public class Favlist extends AppCompatActivity {

    private SimpleCursorAdapter cursorAdapter;
    final String[] columnNames = {"_id", "title", "url"};
    private ListView listView;
    private FavStore favStore;
    String paidStatus="no";
    /**
     * Matched to columnNames by position: _id fills R.id.id, title fills R.id.title and url fills
     * R.id.desc, so both arrays must keep the same order and length.
     */
    final int[] viewIds = {R.id.id, R.id.title, R.id.desc};
    String selectedDesc;
    Long selectedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_emp_list);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // "paid" defaults to "no" and is only forwarded to Webfull.
        SharedPreferences settings = getSharedPreferences("Gametap", MODE_PRIVATE);
        paidStatus = settings.getString("paid", "no");
        favStore = new FavStore(this);
        favStore.open();

        Cursor cursor = favStore.queryAll();
        // A share arrives as ACTION_SEND with a MIME type; the list is never shown on this path,
        // so the cursor opened above is closed before finishing.
        if (android.content.Intent.ACTION_SEND.equals(action) && type != null) {

            String url = intent.getStringExtra(android.content.Intent.EXTRA_TEXT);

          // Every shared link gets the fixed title "link"; a missing EXTRA_TEXT stores a null url,
          // which the url column allows.
          favStore.addLink("link", url);
            Toast.makeText(this,"Updated",Toast.LENGTH_SHORT).show();
            cursor.close();
            finish();

        } else {
            listView = (ListView) findViewById(R.id.list_view);
            listView.setEmptyView(findViewById(R.id.empty));
            /*
             * Initialize the adapter. The last argument (0) sets no flags, so the
             * adapter does not requery automatically.
             */
            cursorAdapter = new SimpleCursorAdapter(this, R.layout.activity_view_record, cursor, columnNames, viewIds, 0);
            // Refresh the list with updated data
            cursorAdapter.notifyDataSetChanged();
            listView.setAdapter(cursorAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View v, int position, long rowId) {

                    TextView textViewID = (TextView) v.findViewById(R.id.id);
                    TextView textViewTitle = (TextView) v.findViewById(R.id.title);
                    TextView textViewDesc = (TextView) v.findViewById(R.id.desc);
                    String strId = textViewID.getText().toString();
                    String strTitle = textViewTitle.getText().toString();
                    selectedDesc = textViewDesc.getText().toString();
                    // The row id is read back from the text shown in R.id.id, so that view must
                    // hold the _id column for Long.valueOf to parse it.
                    selectedId = Long.valueOf(strId);
                    // Dialog Box
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Favlist.this);
                    builder.setMessage(strTitle + "\n" + selectedDesc);
                    builder.setCancelable(true);
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }

                    });
                    builder.setNeutralButton("Delete", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Delete the record
                            favStore.deleteById(selectedId);
                            dialog.cancel();
                            // Recreating the activity closes the store in onDestroy and requeries
                            // in onCreate, so the rebuilt list no longer shows the deleted row.
                            recreate();
                        }

                    });
                    builder.setPositiveButton("View",new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            Intent in = new Intent(Favlist.this, Webfull.class);

                            // Webfull receives the url under the key urllo, plus fixed extras and
                            // the saved paid flag.
                            in.putExtra("urllo", selectedDesc);
                            in.putExtra("fav", "yes");
                            in.putExtra("type", "3");
                            in.putExtra("adds", 10);
                            in.putExtra("paid", paidStatus);
                            startActivity(in);
                            dialog.cancel();
                        }

                    });
                    android.support.v7.app.AlertDialog alertDialog=builder.create();

                    alertDialog.show();

                }

            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database helper opened in onCreate; this also runs on the share path, after
        // finish().
        favStore.close();
    }
}
