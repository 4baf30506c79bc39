/*
 * Shows one item, named by three intent extras, behind a simulated loading step and an
 * interstitial ad, then forwards the same extras to AdLoadingActivity. onCreate reads the stored
 * consent flag into personalizedAds. The load button starts a background thread that counts
 * progressPercent to 100 with random sleeps and posts each value to the UI through uiHandler; when
 * the count ends, the continue button appears. Continue resets the widgets, sets proceedRequested
 * and shows the interstitial, whose dismissal or show failure reaches proceed. onResume loads an
 * interstitial whenever none is held, and the banner load follows either outcome.
 */
package com.quadanix.MonsterSchoolMod;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuInflater;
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

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class AdLoadingActivity2 extends AppCompatActivity {
    public static final String PREFS_NAME = "Hiqnxo6eqzvpepc";
    String outputFileName;
    String displayTitle;
    String packageKey;
    /**
     * Inverse of the stored flag: true means ad requests go out without the npa extra.
     */
    private boolean personalizedAds;

    /**
     * Non-null only between a successful load and the moment the ad appears; while null,
     * showAdThenProceed and finish move straight on.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    private ConsentForm consentForm;
    private static final String CONSENT_PREF_KEY = "eobfgg7t";
    /**
     * Chooses where proceed leads: true opens AdLoadingActivity with the extras, false closes this
     * screen. The continue button sets it and finish clears it.
     */
    private boolean proceedRequested;

    private TextView statusText;
    private TextView percentText;
    private Button continueButton;
    private Button loadButton;
    private ProgressBar loadProgress;

    /**
     * Incremented by the progress thread and reset to 0 on the UI thread, both when a count
     * completes and on continue, so a later load counts up from 0 again.
     */
    private int progressPercent = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * worker run on the main thread, where views may be changed.
     */
    private final Handler uiHandler = new Handler();

    // The stored flag is true when only non-personalized ads are allowed
    private void saveAdPreference(boolean personalized) {
        boolean flag = true;
        if (personalized){
            flag = false;
        }

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(CONSENT_PREF_KEY, flag);
        // commit writes before returning, so a screen that reads the preference right after sees
        // the new value.
        editor.commit();
        // Read back as onCreate does, so later loads here follow the new choice.
        personalizedAds = !flag;
    }

    private void showConsentForm(){
        URL privacyUrl = null;
        try {
            // If the resource text is not a valid URL, the exception is dropped and the builder
            // receives null.
            privacyUrl = new URL(getString(R.string.Xfq1634ljdbxqek));
        } catch (MalformedURLException e) {
        }
        consentForm = new ConsentForm.Builder(AdLoadingActivity2.this, privacyUrl).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // Showing waits for the asynchronous load started at the end of showConsentForm.
                consentForm.show();
            }

            @Override
            public void onConsentFormOpened() {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Only PERSONALIZED stores false.
                if (consentStatus.equals(ConsentStatus.PERSONALIZED)){
                    saveAdPreference(true); //Consent
                }else{
                    saveAdPreference(false); //non Consent
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
            }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();

        consentForm.load();
    }

    private void loadBannerAd() {
        AdRequest adRequest;
        // npa=1 is attached only when personalizedAds is false.
        if (personalizedAds){
            adRequest = new AdRequest.Builder().build();
        } else{
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // The banner becomes visible only on load; showAdThenProceed and finish hide it again
        // before an interstitial.
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    private void showAdThenProceed() {
        bannerAd.setVisibility(View.GONE);

        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            proceed();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if (interstitialAd == null) {
            // Runs on every return to the foreground while no ad is held, including after a
            // previous ad was shown, since showing clears the field.
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd()
    {
        AdRequest adRequest;
        if (personalizedAds){
            adRequest = new AdRequest.Builder().build();
        } else{
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        InterstitialAd.load(this, getString(R.string.R7zhr8kmacr6ljiq), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad is on screen, so it is not shown twice and the
                        // next onResume loads a fresh one.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal routes through proceed, which reads proceedRequested to choose
                        // the next screen or closing.
                        proceed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        proceed();
                    }
                });
                // The banner load waits until the interstitial attempt settles, on both success
                // and failure.
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                loadBannerAd();
            }
        });
    }

    @Override
    public void finish() {
        proceedRequested = false;
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    private void proceed() {
        if (proceedRequested) {
            Intent i = new Intent(this, AdLoadingActivity.class);
            // Extras are forwarded under the same keys they were read with, so the next screen
            // receives the same title and package key.
            i.putExtra("Nmhktzaaqls5c5y2", outputFileName);
            i.putExtra("R14gqpw4d2ebe", displayTitle);
            i.putExtra("jlo30q8f5sk2kyofz", packageKey);
            // This screen is not finished, so it stays beneath AdLoadingActivity.
            startActivity(i);
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.zbpqwd8w, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.g3kdjxy4) {
            try {
                showConsentForm();
            } catch (Exception e) {
            }
        } else if (item.getItemId() == R.id.yqieaods) {
            Uri uriUrl = Uri.parse(getString(R.string.Xfq1634ljdbxqek));
            try {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            } catch (Exception e) {
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ionemd0ykdow);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // When nothing is stored the read gives true, so personalizedAds becomes false.
        if (prefs.getBoolean(CONSENT_PREF_KEY, true)){
            personalizedAds = false;
        } else{
            personalizedAds = true;
        }
        bannerAd = findViewById(R.id.bannerAdView);

        Intent start = getIntent();
        outputFileName = start.getStringExtra("Nmhktzaaqls5c5y2");
        displayTitle = start.getStringExtra("R14gqpw4d2ebe");
        packageKey = start.getStringExtra("jlo30q8f5sk2kyofz");

        ImageView previewImage = findViewById(R.id.nksnimwkh3az6gqy);
        String rawImageFullName = "h21z7gdaa9qr8"+packageKey+"two";
        // A missing extra leaves packageKey null, which concatenates as the text null.
        // getIdentifier returns 0 when no drawable has the built name.
        int res = getResources().getIdentifier(rawImageFullName, "drawable", getPackageName());
        previewImage.setImageResource(res);
        TextView titleText = findViewById(R.id.vmy1ns22onjvf);
        titleText.setText(displayTitle);

        loadProgress = findViewById(R.id.lbpemdj793o2msom);
        percentText = findViewById(R.id.r5libx5rr7);
        statusText = findViewById(R.id.Ryow7ujyyd9qr);
        continueButton = findViewById(R.id.m2qv03kfxorbrkl6);
        // Hidden until a simulated load completes.
        continueButton.setVisibility(View.INVISIBLE);
        loadButton = findViewById(R.id.Szsynqeti);

        // Simulated loading: counts to 100% with random delays, then shows the continue button
        Runnable progressTask = new Runnable() {
            @Override public void run() {
                // The worker first pauses 1631 ms before counting.
                SystemClock.sleep(1631);
                // Exits early if the activity is destroyed; the final post below is still made
                // after either exit.
                while (progressPercent < 100 && !isDestroyed()) {
                    final Random random = new Random();
                    progressPercent++;
                    // Each step sleeps 8 plus 1 to 521 ms, so 9 to 529 ms per step, and the 100
                    // steps take about 0.9 to 52.9 s after the initial pause.
                    SystemClock.sleep(8 + (random.nextInt(521) + 1));
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The field is read when this runnable runs, not when it was posted,
                            // so the text can show a later count than the step that posted it.
                            percentText.setText(String.valueOf(progressPercent) +"%");
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 100% is set directly, and the counter is reset so the next press of the
                        // load button starts from 0.
                        percentText.setText("100%");
                        progressPercent = 0;
                        statusText.setText(getString(R.string.Araa1kansnssrxtd5));
                        loadProgress.setVisibility(View.INVISIBLE);
                        continueButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                continueButton.setVisibility(View.INVISIBLE);
                loadProgress.setVisibility(View.INVISIBLE);
                percentText.setText("");
                // Re-enables the load button, which stays disabled from the start of a run until
                // continue is pressed.
                loadButton.setEnabled(true);
                progressPercent = 0;
                percentText.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                // Set before showAdThenProceed so the ad callbacks end in AdLoadingActivity rather
                // than in finish.
                proceedRequested = true;
                showAdThenProceed();
            }
        });

        loadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // While disabled, no second progress thread can be started against the shared
                // counter.
                loadButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.VISIBLE);
                loadProgress.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.flw8d0vrz6zn));

                // Each press starts a new thread running the same Runnable.
                Thread thread = new Thread(progressTask);
                thread.start();
            }
        });
    }
}
