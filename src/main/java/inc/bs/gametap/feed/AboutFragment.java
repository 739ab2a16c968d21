package inc.bs.gametap.feed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.b.l;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.psdev.licensesdialog.a.h;
import de.psdev.licensesdialog.a.m;
import de.psdev.licensesdialog.b.a_2;
import de.psdev.licensesdialog.b.b_2;

import inc.gametap.Pro;
import inc.gametap.R;

/**
 * Screen of link cards. Each card's click builds an Intent and passes it to a(...), except the
 * licence card, which builds a notice dialog locally.
 */
public class AboutFragment extends l
{
    CardView gitCard, webCard, rateCard, coffeeCard, proCard, licenseCard, emailCard;
    private AboutListener listener;

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
      View myView = inflater.inflate(R.layout.abouttrue, container, false);
      gitCard=(CardView)myView.findViewById(R.id.git);
      webCard=(CardView)myView.findViewById(R.id.web);
      emailCard=(CardView)myView.findViewById(R.id.emailc);
      rateCard=(CardView)myView.findViewById(R.id.rate);
      coffeeCard=(CardView)myView.findViewById(R.id.cofee);

       proCard=(CardView)myView.findViewById(R.id.pro);
      licenseCard=(CardView)myView.findViewById(R.id.Lic);
      // EXTRA_EMAIL expects a String array, not a single String. The array is final so the email
      // card's listener can capture it.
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
                // ACTION_SENDTO with a bare "mailto:" URI limits the handlers to email apps. The
                // recipient comes only from EXTRA_EMAIL, not from the URI.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO1);

                a(emailIntent);

            }
        });

        proCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(i(), Pro.class);
                a(intent);
            }
        });

        coffeeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://ko-fi.com/sampledev"));
                a(intent);
            }
        });


        webCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://sampledev.example"));
                a(intent);
            }
        });
      gitCard.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              Intent intent=new Intent(Intent.ACTION_VIEW);
              intent.setData(Uri.parse("https://github.com/sampledev"));
              a(intent);
          }
      });

        rateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=inc.bs.gametap"));
                a(intent);

            }
        });

      return myView;
  }

    /**
     * A new list is built on every click, so repeated taps rebuild every entry. Entries appear in
     * the order they are added here, each with four constructor arguments: a name, a link, a text
     * and a licence object.
     */
    void showLicenses()
    {
        final b_2 notices = new b_2();
        notices.a(new a_2("Sample Developer", "http://sampledev.example", "Sample", new m()));
        notices.a(new a_2("Hextris", "https://github.com/Hextris/hextris", "Hextris", new h()));
        notices.a(new a_2("Alien Invasion", "http://cykod.github.com/AlienInvasion/", "Alien Invasion", new h()));
        notices.a(new a_2("TicTac", "https://github.com/ireade/tictactoe", "C4", new m()));
        notices.a(new a_2("C4", "http://kenrick95.github.io/c4", "C4", new m()));
        notices.a(new a_2("2048", "https://github.com/gabrielecirulli/2048", "2048", new m()));
        notices.a(new a_2("0hh1", "https://github.com/Q42/0hh1", "0hh1", new m()));
        notices.a(new a_2("Sudoku", "https://github.com/baruchel/sudoku-js", "sudoku-js", new m()));

        notices.a(new a_2("Volley", "https://github.com/google/volley", "Volley", new de.psdev.licensesdialog.a.a_2()));

        new de.psdev.licensesdialog.b_2.a_2(i()).a(notices).a(true).a().b();
    }

  @Override
  public void b()
  {
      super.b();
      // Called after super.b(), so this fragment keeps no reference to the listener once b() has
      // run.
      listener = null;
  }


  public interface AboutListener {
  }
}
