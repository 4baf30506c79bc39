/*
 * Runs a progress screen for the item named in the intent extras, then shows an interstitial ad
 * before opening AdGateActivity with the same three extras. onCreate turns the stored consent flag
 * into personalizedAds, fills in the image and title, and may show a one-time rating dialog.
 * onResume starts the interstitial load, and whether that load succeeds or fails, it then loads
 * the banner. Start runs a background thread that counts progress to 100 and posts each step to
 * the main thread. Continue sets launchNextOnClose and shows the ad, and goToNext uses that flag
 * when the ad closes to decide between opening the next screen and finishing.
 */
package com.quadanix.MonsterSchoolMod;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class AdLoadingActivity extends AppCompatActivity {

    /**
     * launchNextOnClose is set only by the Continue button and cleared only by finish, and
     * goToNext reads it. personalizedAds holds the inverse of the stored consent flag.
     */
    private boolean launchNextOnClose, personalizedAds;
    private static final String RATING_KEY = "lnia17drtc72vz2j";
    /**
     * The stored value is true when ads should be non-personalized, which is the inverse of
     * personalizedAds.
     */
    private static final String ADS_CONSENT_KEY = "eobfgg7t";
    public static final String RATING_PREFS = "Seausnqyden";
    /**
     * PromptActivity uses the same file name and key strings, so a choice saved on either screen
     * applies to both.
     */
    public static final String CONSENT_PREFS = "Hiqnxo6eqzvpepc";
    private ProgressBar progressBar;
    /**
     * Holds a loaded ad until it is shown. Null means no ad is ready, and then showInterstitialAd
     * and finish skip the ad.
     */
    private InterstitialAd interstitialAd;
    private TextView statusText, percentText;
    String outputFileName, displayTitle, packageKey;
    private Button continueButton, startButton;
    /**
     * Shared by the progress thread and the main thread. It goes back to 0 when a run completes
     * and when Continue is clicked.
     */
    private int progress = 0;
    private ConsentForm consentForm;
    private AdView bannerAd;
    /**
     * Created during field initialization on the main thread, so runnables posted from the
     * progress thread run there.
     */
    private final Handler handler = new Handler();

    /**
     * consentGiven true (PERSONALIZED) is stored as false. commit writes synchronously before the
     * field is updated.
     */
    private void saveConsent(boolean consentGiven) {
        boolean nonPersonalized = !consentGiven;
        getSharedPreferences(CONSENT_PREFS, MODE_PRIVATE).edit().putBoolean(ADS_CONSENT_KEY, nonPersonalized).commit();
        // Read back as onCreate does, so later loads here follow the new choice.
        personalizedAds = !nonPersonalized;
    }

    /**
     * The form loads asynchronously and its loaded callback shows it, so consentForm must be
     * assigned before load() is called. If the string is not a valid URL, privacyUrl stays null.
     */
    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.Xfq1634ljdbxqek));
        } catch (MalformedURLException e) {
        }

        consentForm = new ConsentForm.Builder(AdLoadingActivity.this, privacyUrl).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                consentForm.show();
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Consent form closed
                if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                    // Only PERSONALIZED counts as consent. Every other status stores the
                    // non-personalized flag.
                    saveConsent(true);
                } else {
                    saveConsent(false);
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
            }

            @Override
            public void onConsentFormOpened() {
            }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
        consentForm.load();
    }

    /**
     * Both interstitial load callbacks call this, so the banner request waits until the
     * interstitial attempt ends.
     */
    private void loadBannerAd() {
        AdRequest adRequest;
        // A form closed with PERSONALIZED stores false, so personalizedAds is
        // true and the request has no extra. Any other status stores true, so the request carries
        // npa=1.
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        bannerAd.loadAd(adRequest);
        // The listener is attached right after loadAd. It makes the banner visible once an ad
        // arrives, and a failure leaves it as it was.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    /**
     * Hides the banner first. With no interstitial ready it calls goToNext at once; otherwise
     * goToNext waits for the ad's dismiss or show-failure callback.
     */
    private void showInterstitialAd() {
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(AdLoadingActivity.this);
        } else {
            goToNext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when no ad is held. Showing an ad clears the field, so coming back from the
        // next screen starts a fresh load.
        if (interstitialAd == null) loadInterstitialAd();
    }

    /**
     * Builds the same personalized or npa=1 request as loadBannerAd and loads an interstitial for
     * the ad unit string resource.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        InterstitialAd.load(this, getString(R.string.Lv1gnf3i), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad is on screen, so the same ad is never shown
                        // twice and onResume can load another.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Navigation happens only after the user closes the ad.
                        goToNext();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        goToNext();
                    }
                });
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                // A failed load still brings up the banner, and the null field makes
                // showInterstitialAd and finish skip the ad.
                loadBannerAd();
            }
        });
    }

    @Override
    public void finish() {
        // With the flag cleared, any later goToNext finishes instead of opening the next screen.
        launchNextOnClose = false;
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            // With an ad ready, back or finish() shows it first. Its dismissal reaches goToNext,
            // which calls finish again; interstitialAd is then null, so super.finish runs.
            interstitialAd.show(AdLoadingActivity.this);
        } else {
            super.finish();
        }
    }

    /**
     * Opens AdGateActivity with the three extras unchanged and keeps this activity alive.
     * Otherwise it closes through the overridden finish.
     */
    private void goToNext() {
        if (launchNextOnClose) {
            Intent i = new Intent(AdLoadingActivity.this, AdGateActivity.class);
            i.putExtra("Nmhktzaaqls5c5y2", outputFileName);
            i.putExtra("R14gqpw4d2ebe", displayTitle);
            i.putExtra("jlo30q8f5sk2kyofz", packageKey);
            startActivity(i);
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.zbpqwd8w, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both known items swallow any exception, and every item, known or not, returns true as
        // handled.
        int id = item.getItemId();
        if (id == R.id.g3kdjxy4) {
            try {
                loadConsentForm();
            } catch (Exception e) {
            }
            return true;
        } else if (id == R.id.yqieaods) {
            Intent intent;
            // The same string resource serves as the consent form's privacy URL.
            Uri uri = Uri.parse(getString(R.string.Xfq1634ljdbxqek));
            try {
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity (intent);
            } catch (Exception e) {
            }
            return true;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eph04u8i6g4d);

        SharedPreferences prefs = getSharedPreferences(CONSENT_PREFS, MODE_PRIVATE);
        // A missing key reads as true, so with no saved choice personalizedAds is false and
        // requests carry the npa extra.
        final boolean nonPersonalized = prefs.getBoolean(ADS_CONSENT_KEY, true);
        if (nonPersonalized) {
            personalizedAds = false;
        } else {
            personalizedAds = true;
        }

        bannerAd = findViewById(R.id.bannerAdView);

        outputFileName = getIntent().getStringExtra("Nmhktzaaqls5c5y2");
        displayTitle = getIntent().getStringExtra("R14gqpw4d2ebe");
        packageKey = getIntent().getStringExtra("jlo30q8f5sk2kyofz");

        ImageView ic = findViewById(R.id.nksnimwkh3az6gqy);
        // The drawable name is prefix + packageKey + "one". A null packageKey puts the text "null" in
        // the middle, and getIdentifier returns 0 when no drawable has that name.
        String imgResource = "h21z7gdaa9qr8" + packageKey + "one";
        ic.setImageResource(getResources().getIdentifier(imgResource, "drawable", getPackageName()));
        TextView title = findViewById(R.id.vmy1ns22onjvf);
        title.setText(displayTitle);

        // The current time in whole seconds, compared below with a seconds value parsed from a
        // string resource. Long.parseLong throws NumberFormatException if that resource is not
        // numeric.
        long date = System.currentTimeMillis() / 1000;
        progressBar = findViewById(R.id.lbpemdj793o2msom);
        percentText = findViewById(R.id.r5libx5rr7);
        statusText = findViewById(R.id.Ryow7ujyyd9qr);
        continueButton = findViewById(R.id.m2qv03kfxorbrkl6);
        continueButton.setVisibility(View.INVISIBLE);
        startButton = findViewById(R.id.oox3l9ce5hf);

        if (date > Long.parseLong(getString(R.string.Unp0u3ad6bffb8))) {
            SharedPreferences ratingPrefs = getSharedPreferences(RATING_PREFS, MODE_PRIVATE);
            final boolean prompted = ratingPrefs.getBoolean(RATING_KEY, false);
            if (!prompted) {
                try {
                    AlertDialog.Builder oBuilder = new AlertDialog.Builder(this);
                    LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View v = li.inflate(R.layout.gbmbtr3d6thoaw, null);
                    final RatingBar ratingBar = v.findViewById(R.id.xodmirjf);

                    // The dialog cannot be cancelled, so its only way out is the positive button.
                    oBuilder.setCancelable(false);
                    oBuilder.setTitle(getString(R.string.nosa9bnvimyl));
                    oBuilder.setMessage(getString(R.string.ibgorvnslgiuhux));
                    oBuilder.setPositiveButton(getString(R.string.Vldv5gareh), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Below 4 stars shows a toast, and 4 or more opens the store listing
                            // for this package. For example, 3.5 gives the toast and 4.0 opens the
                            // store. If no app handles the market scheme, the web URL is used
                            // instead.
                            if (ratingBar.getRating() < 4.0F) {
                                Toast.makeText(AdLoadingActivity.this, getString(R.string.Cbj08vqd2sz), Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));

                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                                }
                            }
                        }
                    });
                    oBuilder.setView(v);
                    oBuilder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so the flag is set whether or not the dialog
                // showed, and the prompt is attempted at most once.
                getSharedPreferences(RATING_PREFS, MODE_PRIVATE).edit().putBoolean(RATING_KEY, true).commit();
            }
        }

        // Runs on a worker thread. It waits 1524 ms, then each step adds 1 to progress and sleeps
        // nextInt(470)+1+9, that is 10 to 479 ms. From 0 the 100 steps take about 1 to 48 seconds.
        // The loop stops early if the activity is destroyed, but the final post still runs.
        Runnable runnable = new Runnable() {

            public void run() {
                SystemClock.sleep(1524);
                while (progress < 100 && !isDestroyed()) {
                    Random r = new Random();
                    progress++;
                    int m = r.nextInt(470) + 1;
                    SystemClock.sleep(m + 9);
                    handler.post(new Runnable() {
                        public void run() {
                            // Reads progress when the post runs, so the text can show a later
                            // value than the step that posted it.
                            percentText.setText(String.valueOf(progress) + "%");
                        }
                    });
                }
                handler.post(new Runnable() {
                    public void run() {
                        percentText.setText("100%");
                        // Resetting here lets the next Start run a full pass.
                        progress = 0;
                        statusText.setText(getString(R.string.Ezmvpod7));
                        progressBar.setVisibility(View.INVISIBLE);
                        continueButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        // Returns the screen to its state before Start and enables Start again. Setting the flag
        // makes closing the interstitial open the next screen.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                percentText.setText("");
                startButton.setEnabled(true);
                progress = 0;
                percentText.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                launchNextOnClose = true;
                showInterstitialAd();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Start stays disabled until Continue enables it again, so only one counting
                // thread runs at a time.
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.G2ok1p0ack));
                Thread thr = new Thread(runnable);
                thr.start();
            }
        });
    }
}
