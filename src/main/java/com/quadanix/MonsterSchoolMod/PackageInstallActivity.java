package com.quadanix.MonsterSchoolMod;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

/**
 * Shows a package, copies its asset file and opens the next screen after an interstitial.
 */
public class PackageInstallActivity extends AppCompatActivity {
  //Preferences file key
  public static final String PREFS_NAME = "Hiqnxo6eqzvpepc";
  //Setting key
  private static final String personalizedAdsKey = "eobfgg7t";

  String outputFileName;
  String displayTitle;
  String packageKey;
  private ProgressBar progressBar;
  private int progress = 0;
  private final Handler handler = new Handler();
  private TextView percentText;
  private TextView statusText;
  private Button startButton;
  private Button installButton;
  private AdView bannerAd;
  private InterstitialAd interstitialAd;
  private boolean personalizedAds;
  private ConsentForm consentForm;

  private boolean openNextOnExit;

  private void savePersonalizedAdsChoice(boolean accepted) {
    //If accepted, it's NOT non-personalized ads, that's why value is switched
    boolean value = true;
    // The stored value is the opposite of the user's choice. True means non-personalized was
    // chosen.
    if(accepted) value = false;

    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    settings.edit().putBoolean(personalizedAdsKey, value).commit();
    // Read back as onCreate does, so later loads here follow the new choice.
    personalizedAds = !value;
  }

  private void showConsentForm() {
    URL privacyUrl = null;
    try {
      // A malformed URL leaves privacyUrl null, and that null is passed to the builder.
      privacyUrl = new URL(getString(R.string.Xfq1634ljdbxqek));
    } catch (MalformedURLException ignored) {}

    consentForm = new ConsentForm.Builder(PackageInstallActivity.this, privacyUrl)
      .withListener(new ConsentFormListener() {
        @Override
        public void onConsentFormLoaded() {
          // The form is shown only once it has finished loading.
          consentForm.show();
        }

        @Override
        public void onConsentFormOpened() {}

        @Override
        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefsAdFree) {
            // Every status other than PERSONALIZED, including UNKNOWN, is saved as
            // non-personalized.
            if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
              //Personalized
              savePersonalizedAdsChoice(true);
            } else {
              //Non-personalized
              savePersonalizedAdsChoice(false);
            }
          }

        @Override
        public void onConsentFormError(String errorDescription) {}
      })
      .withPersonalizedAdsOption()
      .withNonPersonalizedAdsOption()
      .build();
    consentForm.load();
  }

  private void loadBannerAd() {
    //Load banner
    AdRequest adRequest;
    if(personalizedAds) {
      adRequest = new AdRequest.Builder().build();
    } else {
      Bundle extras = new Bundle();
      extras.putString("npa", "1");
      adRequest = new AdRequest.Builder()
        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
        .build();
    }
    bannerAd.loadAd(adRequest);
    // The banner becomes visible only after it loads. A failed load leaves it as it was.
    bannerAd.setAdListener(new AdListener(){
      @Override
      public void onAdLoaded() {
        bannerAd.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError errorCode) {
      }
    });
  }

  private void showInterstitial() {
    // The banner is hidden before the full-screen ad and is not shown again here.
    bannerAd.setVisibility(View.GONE);
    if (interstitialAd != null) {
      interstitialAd.show(PackageInstallActivity.this);
    } else {
      openNextScreen();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // onResume also runs right after onCreate, so this is the first load as well as the reload
    // after an ad has been used.
    if (interstitialAd == null) {
      //Try loading ad again
      //Load interstitial
      loadInterstitialAd();
    }
  }

  private void loadInterstitialAd() {
      //Load interstitial
      AdRequest adRequest;
      if(personalizedAds) {
        adRequest = new AdRequest.Builder().build();
      } else {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        adRequest = new AdRequest.Builder()
          .addNetworkExtrasBundle(AdMobAdapter.class, extras)
          .build();
      }
      InterstitialAd.load(PackageInstallActivity.this,
        //Interstitial ad unit ID
        getString(R.string.Wlvg9mjxocsx), adRequest,
        new InterstitialAdLoadCallback() {
          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Handle the error
            //Display banners
            interstitialAd = null;
            // The banner is loaded whether the interstitial loads or fails.
            loadBannerAd();
          }

          @Override
          public void onAdLoaded(InterstitialAd ad) {
            interstitialAd = ad;
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
              // Dropping the reference as soon as the ad shows means each loaded ad is shown at
              // most once. onResume then loads a fresh one.
              @Override
              public void onAdShowedFullScreenContent() {
                /* Called when fullscreen content is shown.
                 */
                interstitialAd = null;
              }

              @Override
              public void onAdDismissedFullScreenContent() {
                /* Called when fullscreen content is dismissed.
                 */
                //Go to next screen
                openNextScreen();
              }

              @Override
              public void onAdFailedToShowFullScreenContent(AdError adError) {
                /* Called when fullscreen content failed to show.
                 */
                //Show next screen
                interstitialAd = null;
                openNextScreen();
              }
            });
            loadBannerAd();
          }
        }
        );
  }

  @Override
  public void finish() {
    // Clearing the flag means that when the ad is dismissed, openNextScreen calls finish() again
    // instead of starting the next screen. By then onAdShowedFullScreenContent has set
    // interstitialAd to null, so the second call reaches super.finish().
    openNextOnExit = false;
    bannerAd.setVisibility(View.GONE);
    if (interstitialAd != null) {
      interstitialAd.show(PackageInstallActivity.this);
    } else {
      super.finish();
    }
  }

  /**
   * The extras use the same keys that onCreate reads, so the next screen gets the same file name,
   * title and package key.
   */
  private void openNextScreen(){
    //Start next screen
    if(openNextOnExit) {
      //Start next activity
      Intent i = new Intent(PackageInstallActivity.this, AdLoadingActivity2.class);
      /* Send caller information */
      i.putExtra("Nmhktzaaqls5c5y2", outputFileName);
      i.putExtra("R14gqpw4d2ebe",  displayTitle);
      i.putExtra("jlo30q8f5sk2kyofz",  packageKey);
      startActivity(i);
    } else {
      finish();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.zbpqwd8w, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      case R.id.yqieaods:
        //Get link to privacy policy
        String url = getString(R.string.Xfq1634ljdbxqek);
        Uri uriUrl = Uri.parse(url);
        try {
          Intent launchBrowser = new Intent(Intent.ACTION_VIEW,
                 uriUrl);
          startActivity(launchBrowser);
        } catch (Exception ignored) {
        }
        return true;

      case R.id.g3kdjxy4:
        // Any exception from building or loading the consent form is swallowed.
        try {
          //Open privacy choices
          showConsentForm();
        }catch(Exception ignored) {}
        return true;
      default:
        // Every item selection, known or not, is reported as handled.
        return true;
    }
  }

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qxoxexy1);

    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    // When nothing has been saved yet, this reads true, so personalizedAds starts out false.
    boolean ads = settings.getBoolean(personalizedAdsKey, true);
    if(ads) {
      personalizedAds = false;
    }else {
      personalizedAds = true;
    }

    //Get reference to the ad view
    bannerAd = findViewById(R.id.bannerAdView);

    outputFileName = getIntent().getStringExtra("Nmhktzaaqls5c5y2");
    displayTitle = getIntent().getStringExtra("R14gqpw4d2ebe");
    packageKey = getIntent().getStringExtra("jlo30q8f5sk2kyofz");
    //Set image
    ImageView coverImage = findViewById(R.id.nksnimwkh3az6gqy);
    // For example, packageKey "abc" gives drawable name "h21z7gdaa9qr8abcone".
    String coverId = "h21z7gdaa9qr8" + packageKey + "one";
    coverImage.setImageResource(getResources().getIdentifier(coverId, "drawable", getPackageName()));
    //Set text
    TextView packageTitle = findViewById(R.id.vmy1ns22onjvf);
    packageTitle.setText(displayTitle);
    //Set components
    progressBar = findViewById(R.id.lbpemdj793o2msom);
    percentText = findViewById(R.id.r5libx5rr7);
    statusText = findViewById(R.id.Ryow7ujyyd9qr);
    startButton = findViewById(R.id.m2qv03kfxorbrkl6);
    startButton.setVisibility(View.INVISIBLE);
    installButton = findViewById(R.id.Tweun7bwjq);
    final Runnable threadRun = new Runnable() {
      @Override
      public void run() {
        //Pause for a bit
        SystemClock.sleep(1725);
        // There are 100 steps, each sleeping 9 to 571 ms (nextInt(563) gives 0..562, plus 1, plus
        // 8). With the 1725 ms pause before it, the run takes about 1.7 s plus 0.9 to 57.1 s,
        // around 30.7 s on average.
        while (progress < 100 && !isDestroyed()) {
          Random r = new Random();
          progress +=1;
          int delay = r.nextInt(563) + 1;
          SystemClock.sleep(delay + 8);
          // Update the progress bar
          handler.post(new Runnable() {
            @Override
            public void run() {
              //Update percentage text
              percentText.setText(String.valueOf(progress) + "%");
            }
          });
        }
        //Download completed
        handler.post(new Runnable() {
          @Override
          public void run() {
            // The text is set to 100% explicitly, and progress is reset so that a later run counts
            // up from 0 again.
            percentText.setText("100%");
            progress = 0;
            statusText.setText(getString(R.string.iybxiw7lqaovexm1b));
            progressBar.setVisibility(View.INVISIBLE);
            //Display start button
            startButton.setVisibility(View.VISIBLE);
          }
        });
      }
    };
    //On start button click
    startButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        /*
         * Load advert and go to next screen
         */
        //Hide button
        startButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        percentText.setText("");
        installButton.setEnabled(true);
        progress = 0;
        percentText.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.INVISIBLE);
        // This must be set before showInterstitial, so that both ad dismissal and the no-ad path
        // lead to the next screen instead of finishing.
        openNextOnExit = true;
        showInterstitial();

      }
    });
    //On install button click
    installButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //Install button disabled
        installButton.setEnabled(false);
        //Hide start button
        startButton.setVisibility(View.INVISIBLE);
        percentText.setVisibility(View.VISIBLE);
        //Set progress bar visible
        progressBar.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(getString(R.string.Aesjvzwge2slvjz));
        //Start progress
        new Thread(threadRun).start();
        /* Write to file */
        try (InputStream iin = getAssets().open("packages/" + packageKey + getString(R.string.j56agcscds))) {
          // MODE_PRIVATE replaces any earlier file with the same name.
          try (FileOutputStream fout = openFileOutput(outputFileName, MODE_PRIVATE)) {
            int length;
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            // read returns -1 at end of stream. The loop also stops on a read of 0.
            while ((length = iin.read(buf)) > 0) {
              fout.write(buf, 0, length);
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        } catch (Throwable ignored) {
        }
      }
    });
  }
}
