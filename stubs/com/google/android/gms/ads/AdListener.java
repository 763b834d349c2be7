// Stand-in for the Google Mobile Ads SDK's AdListener: ad services are not rebuilt here.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded is declared here, whereas the SDK class also has onAdClosed and
 * onAdFailedToLoad.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
