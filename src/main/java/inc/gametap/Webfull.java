/*
 * A full-screen activity that shows a game or web page in a WebView with banner and interstitial
 * ads, a favorites button and next/related buttons. The launch intent's extras decide everything:
 * "type" picks the URL source, "fav" hides the three buttons, "paid" turns ads off when equal to
 * "paid", and "adds" seeds the interstitial counter. PageClient records the finished page's URL
 * and title, which the favorite button writes to FavStore, opened in onCreate and closed in
 * onDestroy. Next swaps the page in place, while related finishes this activity and starts a fresh
 * one on the current url.
 */
package inc.gametap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import inc.bs.gametap.fav.FavStore;
import inc.bs.gametap.fav.Favlist;

public class Webfull extends AppCompatActivity {


    private FavStore favStore;

    InterstitialAd interstitialAd;
    AdView bannerAd;

    Button nextButton,favButton,relButton;
    /**
     * Holds the last URL chosen by the Next button before it is copied into url.
     */
    String nextUrl;

    /**
     * url is the page this instance last chose and is what the related button reopens. pageTitle
     * and pageUrl come from the last finished page and stay empty until one finishes.
     */
    String url="", pageTitle="",pageUrl="",lastUrl="";
    /**
     * Counts Next taps since the last interstitial. The value 7 is replaced in onCreate by the
     * "adds" extra, which defaults to 10.
     */
    int adCounter=7;
    /**
     * 0 by default, 2 for "ranweb" and 5 for "rantech"; Next uses it to choose its URL source.
     */
    int category=0;

    RelativeLayout loadingOverlay;
    WebView webView;

    String launchUrl;
    String favFlag="";
    String type, paid="no";


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * The loading overlay is hidden first so it does not stay over the dialog. The neutral button
     * opens Favlist before closing the dialog.
     */
    public void showMessage(String title,String message) {

        loadingOverlay.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.setNeutralButton("View favorites",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Webfull.this,Favlist.class);
                        startActivity(intent);
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    void loadInterstitial()
    {
        // Paid users get no ad, but the counter below still resets, so the Next cadence stays the
        // same for everyone.
        if(!paid.equals("paid")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.intertestial_id));
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("88833CDA7498FD565A2C174FFF98DD9C").build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {


                    // Shown as soon as it loads, not held for a later moment.
                    interstitialAd.show();
                    Log.d("Ads inter", "SHOWN REQUEST");

                }
            });
        }

        adCounter = 0;

    }
    @Override

    public void onCreate(Bundle savedInstanceState)
    {
        // Sets the slide animation used as this activity opens.
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webrand);


        nextButton = (Button)findViewById(R.id.buttonnext);
        favButton = (Button)findViewById(R.id.buttonfav);
        relButton = (Button)findViewById(R.id.buttonrel);
        bannerAd = (AdView)findViewById(R.id.adView);
        loadingOverlay = (RelativeLayout) findViewById(R.id.mk);



        // Every branch below overwrites this default.
        url = "file:///android_asset/c4/index.html";

        Intent intent = this.getIntent();
        launchUrl = intent.getStringExtra("urllo");
        favFlag = intent.getStringExtra("fav");
        type = intent.getStringExtra("type");
        adCounter = intent.getIntExtra("adds",10);
        paid = intent.getStringExtra("paid");


        //Decide Url
        if(type.equals("3") || type.equals("1") )
        {

            // Types "1" (direct launches) and "3" (restarts from the related button) load urllo
            // unchanged.
            url = launchUrl;
        }
        else if(type.equals("ranweb"))
        {
            // Example: type "ranweb" sets category 2 and ignores urllo, taking a URL from
            // getRandomUrl; "rantech" does the same with category 5.
            category=2;

            url = EncryptedStrings.getRandomUrl();
        }
        else if(type.equals("rantech"))
        {
            category=5;
            url = EncryptedStrings.getRandomUrl();

        }
        else
        {
            // Any other type, such as "ogame", uses getUrl(1) and leaves category at 0.
            url = EncryptedStrings.getUrl(1);

        }

        webView = (WebView)findViewById(R.id.webView);
        webView.setWebViewClient(new PageClient());
        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes a JsBridge to page scripts under the name "Android".
        webView.addJavascriptInterface(new JsBridge(this),"Android");

        // Type "1" loads without a network check so bundled games work offline; offline, only the
        // banner is hidden.
        if(type.equals("1"))
        {
            webView.loadUrl(url);
            if(!isNetworkAvailable())
            {
                bannerAd.setVisibility(View.GONE);
            }
        }
        else
        {
            if(!isNetworkAvailable())
            {
                // For web types the WebView stays empty when offline and only the error dialog
                // appears.
                showMessage("Error","No Internet connection available");

            }
            else
            {
                webView.loadUrl(url);
            }
        }



        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                // Back steps through WebView history, consuming both key events, and is left to
                // the activity once there is no history.
                if(i== KeyEvent.KEYCODE_BACK&&webView.canGoBack())
                {
                    if(keyEvent.getAction()==KeyEvent.ACTION_DOWN)
                        webView.goBack();
                    return true;
                }

                return false;
            }
        });

        if(favFlag.equals("yes"))
        {
            // INVISIBLE rather than GONE keeps the layout spacing of the bottom bar.
            nextButton.setVisibility(View.INVISIBLE);
            favButton.setVisibility(View.INVISIBLE);
            relButton.setVisibility(View.INVISIBLE);

        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Type "1" pages have no Next behavior; the tap does nothing.
                if(!type.equals("1"))
                {
                    if(!isNetworkAvailable())
                    {
                        showMessage("Error","No Internet connection available");
                    }
                    else {
                        // Categories 2 and 5 both draw from getRandomUrl, and everything else
                        // draws from getUrl(1).
                        if(category==2)
                            nextUrl = EncryptedStrings.getRandomUrl();
                        else if(category==5)
                            nextUrl = EncryptedStrings.getRandomUrl();
                        else
                            nextUrl = EncryptedStrings.getUrl(1);

                        webView.loadUrl(nextUrl);
                        adCounter = adCounter+1;
                        // Example: launched with adds 10, the first tap makes 11, which triggers
                        // an interstitial and resets to 0; the next one then needs eight more
                        // taps.
                        if(adCounter>=8)
                        loadInterstitial();

                        // Kept so the related button restarts on the page Next chose.
                        url = nextUrl;

                    }


                }

            }
        });

        relButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!type.equals("1"))
                {
                    if(!isNetworkAvailable())
                    {
                        showMessage("Error","No Internet connection available");
                    }
                    else {
                        // This instance is finished and replaced. Type "3" makes the new one load
                        // url directly, and adCounter is passed on so the ad cadence carries over.
                        finish();

                        Intent intent = new Intent(Webfull.this,Webfull.class);
                        intent.putExtra("urllo",url);
                        intent.putExtra("type","3");
                        intent.putExtra("paid",paid);
                        intent.putExtra("fav","no");
                        intent.putExtra("adds",adCounter);

                        startActivity(intent);

                    }
                }



            }
        });

        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saves the last finished page's title and URL, so a tap before any page finishes
                // stores empty strings.
                favStore.addLink(pageTitle,pageUrl);
                Toast.makeText(Webfull.this, "Page added", Toast.LENGTH_SHORT).show();
                showMessage("Success!","Page added to favorites");

            }
        });


        // The store must be open before addLink runs, and a click can only be handled after
        // onCreate returns.
        favStore = new FavStore(this);
        favStore.open();


        // Ads are off only when paid is exactly "paid"; any other value loads the banner.
        if(paid.equals("paid")) {
            bannerAd.setVisibility(View.GONE);
        }
        else
        {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("88833CDA7498FD565A2C174FFF98DD9C").build();
            bannerAd.loadAd(adRequest);
        }

    }


    private class PageClient extends WebViewClient
    {
        @Override
        public  void onPageFinished(WebView view, String url)
        {
            loadingOverlay.setVisibility(View.GONE);
            // Takes the WebView's current URL rather than the callback argument, so the favorite
            // matches what the view reports.
            pageUrl = view.getUrl();
            pageTitle = view.getTitle();
            super.onPageFinished(view,url);

        }
        @Override
        public void onPageStarted(WebView view,String url,Bitmap favicon)
        {
            super.onPageStarted(view,url,favicon);
            // Shown for every load, including followed links, and hidden again when that page
            // finishes.
            loadingOverlay.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true after loading here keeps navigation inside this WebView.
            view.loadUrl(url);

            return true;
        }

    }



    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Closes the store opened in onCreate.
        favStore.close();
        try{

            loadingOverlay.setVisibility(View.GONE);

        }catch(Exception exception)
        {
            Log.d("PD","PD Error");
        }
    }
    @Override
    public  void onPause()
    {
        super.onPause();
        // Pauses the WebView's extra processing while the activity is hidden; onResume undoes it.
        webView.onPause();
        try{

            // Hidden so a paused screen does not come back showing a stale loading overlay.
            loadingOverlay.setVisibility(View.GONE);

        }catch(Exception exception)
        {
            Log.d("PD","PD Error");
        }


    }
    @Override
    public  void onResume()
    {
        super.onResume();

        webView.onResume();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus)
        {
            // Re-applied whenever the window regains focus, such as after a dialog closes, so the
            // status and navigation bars stay hidden.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

}
