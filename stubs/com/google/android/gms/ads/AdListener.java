/* Stand-in for the Google Mobile Ads SDK, which no registry serves: no network, every ad loads. */
package com.google.android.gms.ads;

/**
 * Only the load callbacks exist here. The SDK's AdListener also has open, close, click and
 * impression callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
