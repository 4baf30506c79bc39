/*
 * Forwards the three intent extras to PackageInstallActivity after a two-step button reveal, and
 * offers the same consent and privacy menu as AdLoadingActivity. Consent choices go to the
 * preferences file and key that AdLoadingActivity reads in onCreate. This class writes that flag
 * but never reads it.
 */
package com.quadanix.MonsterSchoolMod;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows the title and image passed in the intent. The first button reveals the second, which opens
 * PackageInstallActivity with the same three extras.
 */
public class PromptActivity extends AppCompatActivity {

    String outputFileName, displayTitle, packageKey;
    private Button actionButton, proceedButton;
    private ConsentForm consentForm;
    /**
     * These are the same strings as in AdLoadingActivity, so a choice saved here decides whether
     * ads there are requested with npa=1.
     */
    public static final String CONSENT_PREFS = "Hiqnxo6eqzvpepc";
    private static final String ADS_CONSENT_KEY = "eobfgg7t";

    /**
     * Stores the inverse of consentGiven and keeps no copy in memory, since nothing here requests
     * ads.
     */
    private void saveConsent(boolean consentGiven) {
        boolean nonPersonalized = !consentGiven;
        getSharedPreferences(CONSENT_PREFS, MODE_PRIVATE).edit().putBoolean(ADS_CONSENT_KEY, nonPersonalized).commit();
    }

    /**
     * Same flow as in AdLoadingActivity. The loaded callback shows the form, and any status other
     * than PERSONALIZED saves the non-personalized flag.
     */
    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.Xfq1634ljdbxqek));
        } catch (MalformedURLException e) {
        }

        consentForm = new ConsentForm.Builder(PromptActivity.this, privacyUrl).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                consentForm.show();
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // Consent form closed
                if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.zbpqwd8w, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same handling as AdLoadingActivity: exceptions are swallowed and every item returns
        // true.
        int id = item.getItemId();
        if (id == R.id.g3kdjxy4) {
            try {
                loadConsentForm();
            } catch (Exception e) {
            }
            return true;
        } else if (id == R.id.yqieaods) {
            Intent intent;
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
        setContentView(R.layout.lvjgvrxmewcgo);

        outputFileName = getIntent().getStringExtra("Nmhktzaaqls5c5y2");
        displayTitle = getIntent().getStringExtra("R14gqpw4d2ebe");
        packageKey = getIntent().getStringExtra("jlo30q8f5sk2kyofz");

        actionButton = findViewById(R.id.fhviiz3uq);
        proceedButton = findViewById(R.id.cif2fdo3az9x);

        ImageView ic = findViewById(R.id.nksnimwkh3az6gqy);
        // The naming matches AdLoadingActivity: prefix + packageKey + "one". getIdentifier gives 0
        // when no drawable has that name.
        String imgResource = "h21z7gdaa9qr8" + packageKey + "one";
        ic.setImageResource(getResources().getIdentifier(imgResource, "drawable", getPackageName()));
        TextView title = findViewById(R.id.vmy1ns22onjvf);
        title.setText(displayTitle);

        actionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick (View v) {
            // The sleeps run on the main thread and block it for 431 ms in total (77+77+277). The
            // view changes made between them are not drawn until the handler returns.
            actionButton.setEnabled(false);
            SystemClock.sleep(77);
            actionButton.setVisibility(View.INVISIBLE);
            SystemClock.sleep(77);
            SystemClock.sleep(277);
            actionButton.setVisibility(View.GONE);
            proceedButton.setVisibility(View.VISIBLE);
            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick (View v) {
            // Puts the first button back before leaving, so returning to this screen starts from
            // the first step.
            proceedButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setEnabled(true);
            // The extras go out under the same keys they were read with.
            Intent i = new Intent(PromptActivity.this, PackageInstallActivity.class);
            i.putExtra("Nmhktzaaqls5c5y2", outputFileName);
            i.putExtra("R14gqpw4d2ebe", displayTitle);
            i.putExtra("jlo30q8f5sk2kyofz", packageKey);
            startActivity(i);
            }
        });
    }

}
