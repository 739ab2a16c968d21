/*
 * Builds a menu screen whose buttons each open either the full-screen Webfull activity or a feed
 * fragment. The purchase state is read once from the "Gametap" shared preferences when the view is
 * created and copied into every launch intent as "paid", so a later change to that preference is
 * only seen after the view is rebuilt. Bundled HTML games go through openGame, which sends type
 * "1" and fav "yes". The web buttons send other types and fav "no", and Webfull uses these to pick
 * its URL and to decide whether its navigation buttons are shown.
 */
package inc.gametap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import inc.bs.gametap.feed.FeedFragment;

public class AboutFragment extends Fragment {


    Button ogameButton,randomButton,ranwebButton,feedButton,hiddenButton,
            alienButton,tictacButton,tictac2Button,c4Button,hextrisButton,rpsButton;

    /**
     * Stays "no" until onCreateView reads the preference, which also falls back to "no" when the
     * key was never written.
     */
    String paidStatus = "no";

    /**
     * Sent as urllo by the ranweb button, but Webfull ignores urllo for type "ranweb" and picks a
     * random URL instead, so this value does not decide which page opens.
     */
    String alienUrl = "file:///android_asset/alien/index.html";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View aboutView = inflater.inflate(inc.gametap.R.layout.about,container,false);

       paidStatus=  getActivity().getSharedPreferences("Gametap",Context.MODE_PRIVATE).getString("paid","no");

        randomButton = (Button)aboutView.findViewById(inc.gametap.R.id.button);
        ogameButton = (Button)aboutView.findViewById(inc.gametap.R.id.button2);
        ranwebButton = (Button)aboutView.findViewById(inc.gametap.R.id.button3);
        feedButton = (Button)aboutView.findViewById(inc.gametap.R.id.button4);
        hiddenButton = (Button)aboutView.findViewById(inc.gametap.R.id.button5);
        // Found so it can be kept out of the screen; GONE also removes the space it would take.
        hiddenButton.setVisibility(View.GONE);

        alienButton = (Button)aboutView.findViewById(inc.gametap.R.id.buttong1);
        tictacButton = (Button)aboutView.findViewById(inc.gametap.R.id.buttong2);
        c4Button = (Button)aboutView.findViewById(inc.gametap.R.id.buttong3);
        hextrisButton = (Button)aboutView.findViewById(inc.gametap.R.id.buttong4);
        rpsButton = (Button)aboutView.findViewById(inc.gametap.R.id.buttong5);
        tictac2Button = (Button)aboutView.findViewById(inc.gametap.R.id.buttong6);

        //All button actions
        randomButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type "1" makes Webfull load this URL exactly as given, with no network check,
                // and fav "yes" hides its next, favorite and related buttons.
                String urlLo = EncryptedStrings.getUrl(2);


                Intent intent = new Intent(getActivity(),Webfull.class);
                intent.putExtra("urllo",urlLo);
                intent.putExtra("paid",paidStatus);
                intent.putExtra("fav","yes");
                // Seeds Webfull's interstitial counter; with no next button shown here, it has no
                // effect on ads.
                intent.putExtra("adds",10);
                intent.putExtra("type","1");
                startActivity(intent);


            }
        });
        ogameButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Type "ogame" falls into Webfull's default branch, which loads getUrl(1) itself,
                // so this urllo is not the page shown.
                String urlLo = EncryptedStrings.getUrl(1);

                Intent intent = new Intent(getActivity(),Webfull.class);
                intent.putExtra("urllo",urlLo);
                intent.putExtra("paid",paidStatus);
                intent.putExtra("type","ogame");
                // Starting at 10, the first Next tap in Webfull raises the counter to 11, which is
                // at least 8, so an interstitial is requested and the counter resets to 0.
                intent.putExtra("adds",10);
                intent.putExtra("fav","no");
                startActivity(intent);


            }
        });

        ranwebButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                Intent intent = new Intent(getActivity(),Webfull.class);
                intent.putExtra("urllo",alienUrl);
                intent.putExtra("type","ranweb");
                intent.putExtra("adds",10);
                intent.putExtra("fav","no");
                intent.putExtra("paid",paidStatus);


                startActivity(intent);


            }
        });

        feedButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The feed fragment takes its address from the "urllo" argument, set before the
                // fragment is attached.
                Fragment fragment = new FeedFragment();


                Bundle bundle = new Bundle();
                bundle.putString("urllo","https://feeds.example/gametap/feed.php");
               fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // Added to the back stack, so Back returns to this menu instead of leaving the
                // activity.
                fragmentTransaction.replace(inc.gametap.R.id.container_body,fragment,"nhome").addToBackStack(null);
                fragmentTransaction.commit();

            }
        });
        alienButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same asset as alienUrl, but here it goes through openGame with type "1", so it
                // is loaded directly.
                openGame("file:///android_asset/alien/index.html");
            }
        });

        c4Button .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGame("file:///android_asset/c4/index.html");
            }
        });

        tictacButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGame("file:///android_asset/tictac/index.html");
            }
        });

        hextrisButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGame("file:///android_asset/hextris/index.html");
            }
        });

        rpsButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGame("file:///android_asset/rps/index.html");
            }
        });

        tictac2Button .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGame("file:///android_asset/tictac/index2.html");
            }
        });



        return aboutView;



    }

    //Instant action for game buttons
    public void openGame(String url)
    {
        // Shared by every bundled game: type "1" means the asset path is loaded as given even when
        // offline, and fav "yes" hides the page-browsing buttons that only make sense for web
        // pages.
        Intent intent = new Intent(getActivity(),Webfull.class);
        intent.putExtra("urllo",url);
        intent.putExtra("fav","yes");
        intent.putExtra("paid",paidStatus);
        intent.putExtra("adds",10);
        intent.putExtra("type","1");
        startActivity(intent);

    }
}
