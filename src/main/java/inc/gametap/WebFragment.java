/*
 * Shows a page in an embedded WebView inside a fragment, taking the address from the "urllo"
 * argument and falling back to the bundled c4 game when reading the arguments throws.
 * LoadingClient keeps every link inside the same WebView and drives the pull-to-refresh spinner,
 * so it spins while a page loads. A pull to refresh does not reload the WebView. It replaces this
 * fragment in container_body with a new WebFragment built for currentUrl, which is never updated
 * after navigation, so the refresh always returns to the starting page.
 */
package inc.gametap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class WebFragment extends Fragment {


    WebView webView;
    /**
     * Only currentUrl is read. It is set once in onCreateView and is what a refresh reopens.
     */
    String currentUrl ="", homeUrl="",pendingUrl="";
    String urlArg;
    private SwipeRefreshLayout swipeLayout,loadingRefresh;

    /**
     * True only when an active network exists and reports connected; a null network info, as with
     * no network at all, gives false.
     */
    private boolean isOnline() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View v = inflater.inflate(inc.gametap.R.layout.activity_web,container,false);


        // Default set first so it survives if the lookup below throws, for example when no
        // arguments bundle was given.
        currentUrl = "file:///android_asset/c4/index.html";
        try{
            urlArg = getArguments().getString("urllo");
            currentUrl = urlArg;
        }catch(Exception exception)
        {

            Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
        }

        if(!isOnline())
        {

        }
        webView = (WebView)v.findViewById(inc.gametap.R.id.webView);
        webView.setWebViewClient(new LoadingClient());
        // Cache cleared and disabled so every load goes back to the source.
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        // Needed for the HTML games to run their scripts.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(currentUrl);


        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                // Back is consumed only while the WebView has history. goBack runs on key down
                // only, so the matching key up does not step back twice, yet it is still consumed.
                if(i== KeyEvent.KEYCODE_BACK&&webView.canGoBack())
                {
                    if(keyEvent.getAction()==KeyEvent.ACTION_DOWN)
                        webView.goBack();
                    return true;
                }
                // Without history the key is left to the activity's normal back handling.
                return false;
            }
        });

      loadingRefresh = (SwipeRefreshLayout) v.findViewById(inc.gametap.R.id.swiperefresh);


        // Same view as loadingRefresh; this reference owns the refresh listener while the other is
        // driven by the page client.
        swipeLayout = (SwipeRefreshLayout)v.findViewById(inc.gametap.R.id.swiperefresh);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A new fragment instance rebuilds the WebView from currentUrl. Replacing without
                // addToBackStack means Back does not return to the old copy.
                Fragment fragment = new WebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("urllo",currentUrl);
                fragment.setArguments(bundle);

                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(inc.gametap.R.id.container_body,fragment);
                fragmentTransaction.commit();
            }
        });

        return v;


    }

    @Override
    public void onCreate(Bundle savedInstanceStance)
    {
        super.onCreate(savedInstanceStance);


    }


    //Client for handling web page actions
    private class LoadingClient extends WebViewClient
    {
        @Override
        public  void onPageFinished(WebView view, String url)
        {

            loadingRefresh.setRefreshing(false);  //Refreshing indicator is deactivated
            super.onPageFinished(view,url);


        }
        @Override
        public void onPageStarted(WebView view,String url,Bitmap favicon)
        {   //Refreshing indicator is activated
            // Shown on every load start, including links, and cleared again in onPageFinished.
            loadingRefresh.setRefreshing(true);
            super.onPageStarted(view,url,favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true after loading the URL here keeps links inside this WebView rather
            // than handing them to another app.
            view.loadUrl(url);

            return true;
        }

    }

}
