/*
 * Builds an about screen of seven cards, each wired to a click listener once in onCreateView,
 * right after the layout is inflated, so every card field is set before any listener can fire. The
 * email, web, repository, coffee and rate cards hand an Intent to startActivity, the pro card
 * starts the Pro activity, and the licence card calls showLicenses to build a dialog. The listener
 * field is never given a value here; it is only cleared, in onDetach.
 */
package inc.bs.gametap.feed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.licenses.GnuGeneralPublicLicense30;
import de.psdev.licensesdialog.licenses.MITLicense;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import inc.gametap.Pro;
import inc.gametap.R;

/**
 * Screen of link cards. Each card's click builds an Intent and passes it to startActivity(...), except the
 * licence card, which builds a notice dialog locally.
 */
public class AboutFragment extends Fragment
{
    /**
     * Set from the inflated layout in onCreateView; each keeps its card reference only so that a
     * click listener can be attached to it.
     */
    CardView gitCard, webCard, rateCard, coffeeCard, proCard, licenseCard, emailCard;
    private AboutListener listener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
      View myView = inflater.inflate(R.layout.abouttrue, container, false);
      gitCard=(CardView)myView.findViewById(R.id.git);
      webCard=(CardView)myView.findViewById(R.id.web);
      emailCard=(CardView)myView.findViewById(R.id.emailc);
      rateCard=(CardView)myView.findViewById(R.id.rate);
      coffeeCard=(CardView)myView.findViewById(R.id.cofee);

       proCard=(CardView)myView.findViewById(R.id.pro);
      licenseCard=(CardView)myView.findViewById(R.id.Lic);
      // Declared final because the email listener below captures it; it is the one-element
      // recipient array handed to EXTRA_EMAIL.
      final String[] TO1 = {"developer@mail.example"};

        licenseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLicenses();
            }
        });

        emailCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a bare mailto: URI narrows the choice to apps that handle
                // mail, while the recipient travels separately in EXTRA_EMAIL rather than in the
                // URI.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO1);

                startActivity(emailIntent);

            }
        });

        proCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit Intent: getActivity() supplies the context and Pro.class the target,
                // so only that activity can answer it.
                Intent intent=new Intent(getActivity(), Pro.class);
                startActivity(intent);
            }
        });

        coffeeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This card and the web, repository and rate cards follow one pattern: an
                // ACTION_VIEW Intent whose data URI is a fixed web address, shown by whatever app
                // the system picks.
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://ko-fi.com/sampledev"));
                startActivity(intent);
            }
        });


        webCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://sampledev.example"));
                startActivity(intent);
            }
        });
      gitCard.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              Intent intent=new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse("https://github.com/sampledev"));
              startActivity(intent);
          }
      });

        rateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=inc.bs.gametap"));
                startActivity(intent);

            }
        });

      return myView;
  }

    void showLicenses()
    {
        final Notices notices = new Notices();
        notices.addNotice(new Notice("Sample Developer", "http://sampledev.example", "Sample", new MITLicense()));
        notices.addNotice(new Notice("Hextris", "https://github.com/Hextris/hextris", "Hextris", new GnuGeneralPublicLicense30()));
        notices.addNotice(new Notice("Alien Invasion", "http://cykod.github.com/AlienInvasion/", "Alien Invasion", new GnuGeneralPublicLicense30()));
        notices.addNotice(new Notice("TicTac", "https://github.com/ireade/tictactoe", "C4", new MITLicense()));
        notices.addNotice(new Notice("C4", "http://kenrick95.github.io/c4", "C4", new MITLicense()));
        notices.addNotice(new Notice("2048", "https://github.com/gabrielecirulli/2048", "2048", new MITLicense()));
        notices.addNotice(new Notice("0hh1", "https://github.com/Q42/0hh1", "0hh1", new MITLicense()));
        notices.addNotice(new Notice("Sudoku", "https://github.com/baruchel/sudoku-js", "sudoku-js", new MITLicense()));

        notices.addNotice(new Notice("Volley", "https://github.com/google/volley", "Volley", new ApacheSoftwareLicense20()));

        // build() and show() run on every click, so a second click opens a new dialog rather than
        // reusing the first.
        new LicensesDialog.Builder(getActivity()).setNotices(notices).setIncludeOwnLicense(true).build().show();
    }

  @Override
  public void onDetach()
  {
      super.onDetach();
      // Called after super.onDetach(), so this fragment keeps no reference to the listener once
      // onDetach() has run.
      listener = null;
  }


  /**
   * Declares no methods; it only gives the listener field its type.
   */
  public interface AboutListener {
  }
}
