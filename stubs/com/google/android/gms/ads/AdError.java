/* Stand-in for the Google Mobile Ads SDK, which no registry serves: no network, every ad loads. */
package com.google.android.gms.ads;

/**
 * Empty here, whereas the SDK's AdError carries a code, message and domain.
 */
public class AdError {
}
