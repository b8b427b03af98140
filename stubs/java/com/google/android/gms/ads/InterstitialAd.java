// Stand-in for Google Mobile Ads' InterstitialAd (not served by any registry here): only the members this app calls; loads never fill.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Never fills: the AdListener, if set, is told onAdFailedToLoad(ERROR_CODE_NO_FILL). */
    public void loadAd(AdRequest request) {
        // Google's InterstitialAd requires the ad unit id set first.
        NoFill.report(listener);
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }

    public boolean isLoaded() {
        return false;
    }
}
