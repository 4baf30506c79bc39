/*
 * Shows a screen for one item, named by three intent extras, from which the user can launch
 * another installed app, go back to MainActivity behind an interstitial ad, or reopen the ad
 * consent form. onCreate reads the stored consent flag into personalizedAds, and both ad loads
 * build their request from that field. onResume starts an interstitial load whenever none is held,
 * and the banner load follows either outcome of that load. The back button sets proceedRequested
 * before showAdThenProceed, so the ad's dismissal or show failure reaches proceed and opens
 * MainActivity. finish clears that flag, so the same ad path ends in closing the screen instead.
 */
package com.quadanix.MonsterSchoolMod;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

public class AdGateActivity extends AppCompatActivity {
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
     * showAdThenProceed and finish skip straight to their next step.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    
    private ConsentForm consentForm;
    private static final String CONSENT_PREF_KEY = "eobfgg7t";
    /**
     * Chooses where proceed leads: true opens MainActivity, false closes this screen. The back
     * button sets it and finish clears it.
     */
    private boolean proceedRequested;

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
        consentForm = new ConsentForm.Builder(AdGateActivity.this, privacyUrl).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                // The form can only be shown once its asynchronous load, started at the end of
                // showConsentForm, has finished.
                consentForm.show();
            }

            @Override
            public void onConsentFormOpened() {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Only PERSONALIZED stores false; every other status stores true.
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
        // The npa=1 extra is attached only when personalizedAds is false. loadInterstitialAd
        // uses the same branch.
        if (personalizedAds){
            adRequest = new AdRequest.Builder().build();
        } else{
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // The banner becomes visible only when it loads; showAdThenProceed and finish hide it
        // again before an interstitial.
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
        // The ad unit id is read from a string resource.
        InterstitialAd.load(this, getString(R.string.uci42vqk9ghzf2vh), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad is on screen, so a later finish or
                        // showAdThenProceed does not show it twice, and the next onResume loads a
                        // fresh one.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal routes through proceed, which reads proceedRequested to choose
                        // between MainActivity and closing.
                        proceed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        proceed();
                    }
                });
                // The banner load waits until the interstitial attempt settles, whether it loaded
                // or failed.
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
            Intent i = new Intent(this, MainActivity.class);
            // This screen is not finished here, so it stays beneath MainActivity.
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
        setContentView(R.layout.jjbccccq23);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // When nothing is stored the read gives true, as a stored true does, so
        // personalizedAds becomes false.
        if (prefs.getBoolean(CONSENT_PREF_KEY, true)){
            personalizedAds = false;
        } else{
            personalizedAds = true;
        }
        bannerAd = findViewById(R.id.bannerAdView);
        final Button continueButton = findViewById(R.id.P6gedqvusnhc);
        final Button backButton = findViewById(R.id.Ozx4ysfbqgo);
        final Button consentButton = findViewById(R.id.nowjwilr6mp);

        Intent start = getIntent();
        outputFileName = start.getStringExtra("Nmhktzaaqls5c5y2");
        displayTitle = start.getStringExtra("R14gqpw4d2ebe");
        packageKey = start.getStringExtra("jlo30q8f5sk2kyofz");

        ImageView previewImage = findViewById(R.id.nksnimwkh3az6gqy);
        // A missing extra leaves packageKey null, which concatenates as the text null.
        // getIdentifier returns 0 when no drawable has the built name.
        String rawImageFullName = "h21z7gdaa9qr8"+packageKey+"two";
        int res = getResources().getIdentifier(rawImageFullName, "drawable", getPackageName());
        previewImage.setImageResource(res);
        TextView titleText = findViewById(R.id.vmy1ns22onjvf);
        titleText.setText(displayTitle);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag must be set before showAdThenProceed so the ad callbacks end in
                // MainActivity rather than in finish.
                proceedRequested = true;
                showAdThenProceed();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                try{
                    PackageManager manager = getPackageManager();
                    // getLaunchIntentForPackage returns null when the package named by the
                    // resource is not installed or has no launcher entry; the dialog below handles
                    // that case.
                    Intent gameIntent = manager.getLaunchIntentForPackage(getString(R.string.gumkjsrebb38));
                    if (gameIntent != null) {
                        // NEW_TASK starts the other app in its own task instead of on top of this
                        // one.
                        gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(gameIntent);
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AdGateActivity.this);
                        builder.setTitle(getString(R.string.Eqd9i0y0h1yny))
                                .setMessage(getString(R.string.A4zueseb))
                                .setPositiveButton(getString(R.string.tisevjoafh7neyy), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } catch (Exception e)
                {
                }
            }
        });
        consentButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    showConsentForm();
                } catch (Exception e) {
                }
            }
        });
    }
}
