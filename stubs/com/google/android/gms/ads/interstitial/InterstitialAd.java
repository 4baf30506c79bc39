/* Stand-in for the Google Mobile Ads SDK, which no registry serves: no network, every ad loads. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Loads on the main thread after load returns. show reports the ad shown, then dismissed on the
 * main thread, as a user closing it would. An ad shown more than an hour after it loaded has
 * expired: show reports the failure at once.
 */
public class InterstitialAd {
    private static final long EXPIRY_MILLIS = 60 * 60 * 1000L;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Every load succeeds in this stub. The SDK's load may call onAdFailedToLoad.
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback shown = callback;
        if (SystemClock.elapsedRealtime() - loadedAt > EXPIRY_MILLIS) {
            shown.onAdFailedToShowFullScreenContent(new AdError());
            return;
        }
        shown.onAdShowedFullScreenContent();
        // Dismissed on the next main-loop turn with no user action. The SDK waits for the user to
        // close the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shown.onAdDismissedFullScreenContent();
            }
        });
    }
}
