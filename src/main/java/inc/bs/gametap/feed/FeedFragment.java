/*
 * Shows a one-column list of feed entries fetched as JSON from a server URL. onCreateView inflates
 * the layout, reads the URL from the "urllo" argument and queues an uncached GET. On success each
 * entry of the "feed" array becomes a FeedItem and the list replaces the loader. On failure a
 * dialog explains the error, and its Reload button swaps in a new fragment for the same URL.
 * onDestroyView cancels the request and stops the queue.
 */
package inc.bs.gametap.feed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import inc.gametap.R;

public class FeedFragment extends Fragment{
    int limit=100;
    String mode="o";

    FeedAdapter adapter;
    private GridLayoutManager layoutManager;

    JSONArray feedArray;
    String errorMessage;
    View rootView;
    /**
     * Default address, used only when reading the "urllo" argument throws.
     */
    String url="https://feed-server.example/gametap/feed.php";
    String message="";

    MKLoader loader;
    String[] buffer=new String[2000];
    int itemCount;

    /**
     * Returns the very list the response callback fills, not a copy.
     */
    private List<FeedItem> getFeedItems() {
        return feedItems;
    }
    List<FeedItem> feedItems = new ArrayList<>();

    RequestQueue requestQueue;
    String feedUrl;
    JsonObjectRequest feedRequest;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news, container, false);
         // getArguments() is null for a fragment made without a bundle, and the resulting
         // exception keeps the default url; a bundle lacking the key sets url to null instead.
         try{
             url=getArguments().getString("urllo");
         }catch(Exception e){
             Log.d("TAG", "Error in retrieve");
         }

        loader=(MKLoader) rootView.findViewById(R.id.progressBarm);
        // A span count of 1 makes the grid a single column.
        layoutManager = new GridLayoutManager(getActivity(), 1);

        // A new queue is built for each created view and stopped in onDestroyView.
        requestQueue= Volley.newRequestQueue(getActivity());
        feedUrl=url;
        // With a null body this is a plain GET, and the reply is parsed as a JSON object before
        // onResponse runs.
        feedRequest=new JsonObjectRequest(Request.Method.GET, feedUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The response must hold a "feed" array. Otherwise the JSONException is
                    // printed and the error dialog is shown, as for a failed request.
                    feedArray=response.getJSONArray("feed");
                    itemCount = feedArray.length();
                    // looping through all the feed entries

                    for (int i = 0; i < feedArray.length(); i += 1) {
                        JSONObject person =feedArray.getJSONObject(i);

                        // getInt and getString throw when a key is missing, so one incomplete
                        // entry aborts the rest, though entries already added stay in feedItems;
                        // image and url are checked with isNull first so a JSON null is passed on
                        // as a Java null.
                        int id = person.getInt("id");
                        String name = person.getString("name");
                        String image=person.isNull("image")? null : person.getString("image");

                        String status = person.getString("status");


                        String profilePic = person.getString("profilePic");
                        String timeStamp=person.getString("timeStamp");
                        // This local url shadows the fragment's url field and belongs to the entry
                        // only.
                        String url = person.isNull("url")? null : person.getString("url");

                        // Items are appended in array order, so three entries give a list of three
                        // in the server's order.
                        feedItems.add(new FeedItem(id,name,image,status,profilePic,timeStamp,url));



                    }
                    // The loader stays visible until every entry has parsed.
                    loader.setVisibility(View.GONE);
                    List<FeedItem> items=getFeedItems();

                    RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
                    // The adapter is made after the loop, so it receives the complete list.
                    adapter=new FeedAdapter(getActivity(),items);
                    recyclerView.setAdapter(adapter);




                    // Tells the RecyclerView that changes to its items do not change its own size.
                    recyclerView.setHasFixedSize(true);

                    recyclerView.setLayoutManager(layoutManager);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A ParseError carries no networkResponse, so the error listener falls back to
                    // the default message.
                    feedRequest.deliverError(new ParseError(e));

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress loader
                Log.e("Volley","Error");
                loader.setVisibility(View.GONE);
                // Default text, kept when no response arrived or for codes not listed below, such
                // as 404.
                errorMessage="There was an error connecting to our servers.Please check your connection and refresh.";


                NetworkResponse networkResponse = error.networkResponse;
                // Status codes are examined only when the server answered with a body; a timeout
                // or lost connection has no networkResponse.
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        // A 400 gives the same text as the default.
                        case 400:
                            errorMessage =
                                    "There was an error connecting to our servers.Please check your connection and refresh.";
                            break;
                        // Every code from 500 to 505 shares the server-side message; for example,
                        // a 503 picks it.
                        case 500:
                        case 501:
                        case 502:
                        case 503:
                        case 504:
                        case 505:
                            errorMessage =
                                    "There was an error in our servers,please reload the page.\nSorry for the inconvienence";
                            break;
                        default :break;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // set dialog message
                builder.setMessage(errorMessage);
                // Being cancelable, the dialog can be dismissed with Back, which reloads nothing.
                builder
                        .setCancelable(true)
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        dialog.cancel();
                                    }
                                })
                        .setPositiveButton("Reload",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        dialog.cancel();
                                        // The fresh fragment gets the same URL under "urllo", and
                                        // replacing this one destroys this view, which cancels any
                                        // request through onDestroyView.
                                        Fragment fragment=new FeedFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("urllo", feedUrl);
                                        fragment.setArguments(bundle);
                                        // Nothing is added to the back stack, so Back does not
                                        // return to the failed fragment.
                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                                        transaction.replace(R.id.container_body, fragment);
                                        transaction.commit();

                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = builder.create();

                // show it
                alertDialog.show();

            }
        });

        // With caching off, each created view fetches the feed anew rather than reusing a stored
        // response.
        feedRequest.setShouldCache(false);
        requestQueue.add(feedRequest);




        // Returns before any reply; the list appears later, when Volley delivers onResponse on the
        // main thread.
        return rootView;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks need the activity and this view, so none is delivered once the view is gone.
        feedRequest.cancel();
        // Stopping halts this queue's dispatchers; the next created view builds its own queue.
        requestQueue.stop();
    }
}
