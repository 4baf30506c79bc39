/* Stand-in for the Google Mobile Ads SDK, which no registry serves: no network, every ad loads. */
package com.google.ads.mediation.admob;

/** Names the AdMob network in AdRequest.Builder.addNetworkExtrasBundle. */
public class AdMobAdapter {
}
