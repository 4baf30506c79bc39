/*
 * Stores the ad-personalization flag when this screen starts, then hands off to MainActivity.
 * onCreate calls requestConsentInfo, which asks the consent library for the status of the
 * publisher id held in resources. Inside the EEA or an unknown location, a known status is saved
 * directly and UNKNOWN opens the consent form; elsewhere, personalized is saved. Each save goes
 * through saveConsentAndOpenMain, which writes the inverted flag, starts MainActivity and finishes
 * this screen.
 */
package com.quadanix.MonsterSchoolMod;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentGateActivity extends AppCompatActivity {
    public static final String PREFS_NAME = "Hiqnxo6eqzvpepc";
    private ConsentForm consentForm;
    private static final String CONSENT_PREF_KEY = "eobfgg7t";

    /**
     * Stores true for non-personalized, the inverted meaning the ad screens read back. finish
     * removes this screen, so back from MainActivity does not return to it.
     */
    private void saveConsentAndOpenMain(boolean personalized) {
        boolean nonPersonalized = true;
        if (personalized){
            nonPersonalized = false;
        }

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(CONSENT_PREF_KEY, nonPersonalized);
        editor.commit();

        Intent intent = new Intent(ConsentGateActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void requestConsentInfo(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(ConsentGateActivity.this);
        String[] publisherIds = {getString(R.string.N4bptht3bycpdserf)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                ConsentInformation consentInformation = ConsentInformation.getInstance(getBaseContext());
                // Outside the EEA, the result is saved as personalized without showing the form.
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    switch (consentStatus) {
                        case PERSONALIZED:
                            saveConsentAndOpenMain(true); //Consent
                            break;
                        case NON_PERSONALIZED:
                            saveConsentAndOpenMain(false); //non Consent
                            break;
                        case UNKNOWN:
                            showConsentForm();
                            break;
                        // A status outside the three cases saves nothing and opens nothing, so
                        // this screen stays showing.
                        default: break;
                    }
                } else{
                    saveConsentAndOpenMain(true); //Consent
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // A failed lookup falls back to non-personalized and still moves on to
                // MainActivity.
                saveConsentAndOpenMain(false); //non Consent
            }
        });
    }

    private void showConsentForm(){
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.Xfq1634ljdbxqek));
        } catch (MalformedURLException e) {
        }
        consentForm = new ConsentForm.Builder(ConsentGateActivity.this, privacyUrl).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                consentForm.show();
            }

            @Override
            public void onConsentFormOpened() {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                if (consentStatus.equals(ConsentStatus.PERSONALIZED)){
                    saveConsentAndOpenMain(true); //Consent
                }else{
                    saveConsentAndOpenMain(false); //non Consent
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                // A form that fails also falls back to non-personalized, so the user is not left
                // on this screen.
                saveConsentAndOpenMain(false); //non Consent
            }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();

        consentForm.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxwmaleqxebdmpza);

        requestConsentInfo();
    }
}
