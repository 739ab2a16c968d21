/*
 * Shows the home grid, where each icon and its text label share one click action: both call
 * openSection with the same numeric code. openSection then picks by code whether to swap a
 * fragment into container_body through openFragment, to start the Webfull activity with a fixed
 * set of extras (directly or through openWebPage), or to start the Pro or Favlist activity.
 * onCreateView reads the paid flag from preferences before any listener is attached, so every
 * Webfull launch forwards the value read when the view was last created.
 */
package inc.bs.gametap.feed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

import inc.gametap.EncryptedStrings;
import inc.gametap.Pro;
import inc.gametap.R;
import inc.gametap.WebFragment;
import inc.gametap.Webfull;
import inc.bs.gametap.fav.Favlist;

public class HomeFragment extends Fragment
{
    /**
     * Never changed here; openSection puts it into every Bundle under "con", though the Bundle
     * only reaches codes 1, 2 and 250.
     */
    String country="india";

    /**
     * Each image in these fields has a text twin with the same click code.
     */
    IconicsImageView  tcImage, tictacImage, c4Image, hextrisImage, rpsImage,sudokuImage,game2048Image,ohhImage;
    TextView  webText, aboutText, proText, offText, ogameText, newsText,  tcText, tictacText, c4Text, hextText, rpsText,sudText,game2048Text,ohText;
    IconicsImageView webImage, aboutImage, proImage, offImage, ogameImage, newsImage, alienImage;

    TextView  alienText;

    /**
     * Page opened by code 300; code 12 opens the same asset path through openWebPage, but with fav
     * "yes" and type "1" instead of "no" and "ranweb".
     */
    String alienUrl="file:///android_asset/alien/index.html";

    /**
     * Stays "no" until onCreateView reads the stored value, which also falls back to "no" when the
     * key is absent.
     */
    String paid="no";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View myView = inflater.inflate(R.layout.activity_home, container, false);
        // Read through the application context, so the same private "Gametap" file is used
        // whichever activity hosts the fragment; it is read only here, so a value stored later is
        // seen only after the view is created again.
        SharedPreferences preferences=getActivity().getApplicationContext().getSharedPreferences("Gametap", Context.MODE_PRIVATE);
        paid=preferences.getString("paid","no");

        webImage=(IconicsImageView)myView.findViewById(R.id.imgweb);
        aboutImage=(IconicsImageView) myView.findViewById(R.id.imgabt);
        proImage=(IconicsImageView) myView.findViewById(R.id.imgpro);
        offImage=(IconicsImageView) myView.findViewById(R.id.imgoff);
        ogameImage=(IconicsImageView) myView.findViewById(R.id.imgogame);
        newsImage=(IconicsImageView) myView.findViewById(R.id.imgnews);
        alienImage=(IconicsImageView) myView.findViewById(R.id.imgalien);
        tcImage=(IconicsImageView)myView.findViewById(R.id.imgtc);
        tictacImage=(IconicsImageView) myView.findViewById(R.id.imgtictac);
        c4Image=(IconicsImageView) myView.findViewById(R.id.imgc4);
        hextrisImage=(IconicsImageView) myView.findViewById(R.id.imghext);
        rpsImage=(IconicsImageView) myView.findViewById(R.id.imgrps);
        sudokuImage=(IconicsImageView) myView.findViewById(R.id.imgsud);
        game2048Image=(IconicsImageView) myView.findViewById(R.id.img204);
        ohhImage=(IconicsImageView) myView.findViewById(R.id.imgoh);
        sudText=(TextView) myView.findViewById(R.id.txtsud);
        game2048Text=(TextView) myView.findViewById(R.id.txt204);
        ohText=(TextView)myView.findViewById(R.id.txtoh);
        webText=(TextView)myView.findViewById(R.id.txtweb);
        aboutText=(TextView)myView.findViewById(R.id.txtabt);
        proText=(TextView)myView.findViewById(R.id.txtpro);
        offText=(TextView)myView.findViewById(R.id.txtoff);
        ogameText=(TextView)myView.findViewById(R.id.txtogame);
        newsText=(TextView)myView.findViewById(R.id.txtnews);
        alienText=(TextView)myView.findViewById(R.id.txtalien);
        tcText=(TextView)myView.findViewById(R.id.txttc);
        tictacText=(TextView)myView.findViewById(R.id.txttictac);
        c4Text=(TextView)myView.findViewById(R.id.txtc4);
        hextText=(TextView)myView.findViewById(R.id.txthext);
        rpsText=(TextView)myView.findViewById(R.id.txtrps);



        // Image codes: webImage 300, aboutImage 250, proImage 6, offImage 8, ogameImage 4,
        // newsImage 2, alienImage 12, tcImage 14, tictacImage 13, c4Image 11, hextrisImage 16,
        // rpsImage 15, and further down sudokuImage 18, game2048Image 17, ohhImage 19.
        webImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openSection(300l);
            }
        });

        aboutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(250l);
            }
        });


        proImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(6l);
            }
        });


        offImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(8l);
            }
        });


        ogameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(4l);
            }
        });


        newsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(2l);
            }
        });




        alienImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(12l);
            }
        });


        tcImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(14l);
            }
        });

        tictacImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(13l);
            }
        });


        c4Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(11l);
            }
        });


        hextrisImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(16l);
            }
        });

        rpsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(15l);
            }
        });

        // The text labels repeat the codes of their images one for one, so a code changed for an
        // image must be changed for its label too, or the two will open different things.
        webText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(300l);
            }
        });
        aboutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(250l);
            }
        });
        proText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(6l);
            }
        });
        offText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(8l);
            }
        });
        ogameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(4l);
            }
        });
        newsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(2l);
            }
        });




        alienText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(12l);
            }
        });
        tcText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(14l);
            }
        });
        tictacText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(13l);
            }
        });
        c4Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(11l);
            }
        });
        hextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(16l);
            }
        });
        rpsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(15l);
            }
        });

        // These three image and label pairs use codes 18, 17 and 19, which reach the last three
        // branches of openSection.
        sudokuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(18l);
            }
        });

        game2048Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(17l);
            }
        });
        ohhImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(19l);
            }
        });

        sudText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(18l);
            }
        });
        game2048Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(17l);
            }
        });
        ohText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection(19l);
            }
        });

        // Always returns false, so no key event is consumed and each one goes on to the default
        // handling.
        myView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });


        return myView;

    }


    // Opens the screen or game that belongs to the given section code
    public void openSection(long section)
    {
        // A WebFragment and a Bundle holding "con" and "fwhere" are built on every call, but only
        // codes 1, 2 and 250 pass the Bundle on. The tests are separate ifs, not else-if; since
        // the codes are distinct, at most one branch runs, and a code with no branch, such as 7,
        // does nothing.
        WebFragment webFragment=new WebFragment();


        Bundle bundle=new Bundle();
        bundle.putString("con",country);
        bundle.putString("fwhere","yes");

        // Code 1 loads a local page in the WebFragment inside this activity rather than in
        // Webfull.
        if(section==1L)
        {
            bundle.putString("urllo", "file:///android_asset/c4/index.html");
            openFragment(webFragment,bundle);
        }

        // Code 2 swaps in a FeedFragment instead of the WebFragment, adding the feed address as
        // "urllo" to the shared Bundle.
        if(section==2L)
        {
            FeedFragment feedFragment=new FeedFragment();
            bundle.putString("urllo","https://feeds.example/gametap/feed.php");
            openFragment(feedFragment,bundle);
        }
        if(section==4L)
        {
            // Every Webfull launch in this class sets the same five extras, urllo, fav, adds, type
            // and paid, with adds always 10; the launches differ only in the address and in the
            // fav and type values.
            Intent intent=new Intent(getActivity(), Webfull.class);
            intent.putExtra("urllo","http://www.google.com");
            intent.putExtra("fav","no");
            intent.putExtra("adds",10);
            intent.putExtra("type","ogame");
            intent.putExtra("paid",paid);
            startActivity(intent);
        }
        if(section==3L)
        {
            // The address comes from EncryptedStrings.getUrl(2) instead of a literal.
            String url= EncryptedStrings.getUrl(2);
            Intent intent=new Intent(getActivity(), Webfull.class);
            intent.putExtra("urllo",url);
            intent.putExtra("paid",paid);
            intent.putExtra("fav","yes");
            intent.putExtra("adds",10);
            intent.putExtra("type","1");
            startActivity(intent);
        }

        if(section==5L)
        {
            Intent intent=new Intent(getActivity(), Webfull.class);
            intent.putExtra("urllo","http://www.google.com");
            intent.putExtra("paid",paid);
            intent.putExtra("adds",10);
            intent.putExtra("type","ranweb");
            intent.putExtra("fav","no");
            startActivity(intent);
        }
        // Codes 6 and 8 start their activities with no extras.
        if(section==6L)
        {
            Intent intent=new Intent(getActivity(), Pro.class);
            startActivity(intent);
        }
        if(section==8L)
        {
            Intent intent=new Intent(getActivity(), Favlist.class);
            startActivity(intent);
        }
        if(section==100L)
        {
            Intent intent=new Intent(getActivity(), Webfull.class);
            intent.putExtra("urllo","file:///android_asset/test.html");
            intent.putExtra("fav","yes");
            intent.putExtra("paid",paid);
            intent.putExtra("adds",10);
            intent.putExtra("type","1");
            startActivity(intent);
        }
        // Code 300, used by the web icon and label, opens the alienUrl page with type "ranweb" and
        // fav "no".
        if(section==300L)
        {
            Intent intent=new Intent(getActivity(), Webfull.class);
            intent.putExtra("urllo",alienUrl);
            intent.putExtra("type","ranweb");
            intent.putExtra("adds",10);
            intent.putExtra("fav","no");
            intent.putExtra("paid",paid);
            startActivity(intent);
        }
        if(section==250L)
        {
            // Code 250 goes through openFragment, so the about screen also lands on the back stack
            // and the back key returns here.
            openFragment(new AboutFragment(),bundle);
        }
        // From here on the int literals are widened to long for the comparison, so 11 matches 11L;
        // each of these codes opens one bundled asset page through openWebPage.
        if(section==11)
        {

            openWebPage("file:///android_asset/c4/index.html");
        }
        if(section==12)
        {
            openWebPage("file:///android_asset/alien/index.html");
        }
        if(section==13)
        {
            openWebPage("file:///android_asset/tictac/index.html");
        }
        if(section==14)
        {
            openWebPage("file:///android_asset/tictac/index2.html");
        }
        if(section==15)
        {
            openWebPage("file:///android_asset/rps/index.html");
        }
        if(section==16)
        {
            openWebPage("file:///android_asset/hextris/index.html");
        }
        if(section==17)
        {
            openWebPage("file:///android_asset/2048/index.html");
        }
        if(section==18)
        {
            openWebPage("file:///android_asset/sud/sudoku.html");
        }
        if(section==19)
        {
            openWebPage("file:///android_asset/ohh1/index.html");
        }
    }

    public void openFragment(Fragment fragment,Bundle bundle)
    {
        // A fragment's arguments must be set before it is added, so this step comes before the
        // transaction.
        fragment.setArguments(bundle);
        FragmentTransaction transaction=getFragmentManager().beginTransaction();
        // replace swaps whatever fragment sits in container_body for the new one under the tag
        // "nhome", and addToBackStack(null) lets the back key undo the swap.
        transaction.replace(R.id.container_body,fragment,"nhome").addToBackStack(null);
        transaction.commit();
    }

    public void openWebPage(String url)
    {


        // Launches Webfull for a local page with fav "yes" and type "1", the same values that
        // codes 3 and 100 pass by hand.
        Intent intent=new Intent(getActivity(), Webfull.class);
        intent.putExtra("urllo",url);
        intent.putExtra("fav","yes");
        intent.putExtra("paid",paid);
        intent.putExtra("adds",10);
        intent.putExtra("type","1");
        startActivity(intent);
    }
}
