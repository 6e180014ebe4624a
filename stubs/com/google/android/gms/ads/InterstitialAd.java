/*
 * Stand-in for Google Mobile Ads' full-screen ad (an ad service, not rebuilt here). Nothing is
 * fetched: isLoaded and isLoading stay false, show does nothing, no listener callback fires.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // No ad service here: the unit is never asked for.
    }

    public void loadAd(AdRequest adRequest) {
        // No ad service here: the request is dropped.
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public void show() {
        // Never loaded, so there is nothing to show.
    }

    public void setAdListener(AdListener adListener) {
        // No ad ever loads here, so the listener is never called.
    }
}
