/* Stand-in for the consent SDK of the ad service, which no registry serves: with no server, the
 * location is unknown and the status is the one that the last closed form chose. */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
