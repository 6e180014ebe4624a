/*
 * Single-interstitial helper: initBannerAdv starts the ads SDK with the application context,
 * initInterstitialAds creates the ad for the intr unit, and requestNewInterstitial loads that ad
 * and shows it when it arrives.
 */
package com.alsarix.qrcodegenerator.AdHelper;

import android.content.Context;

import com.alsarix.qrcodegenerator.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdsHelperBackup {
    public static AdRequest adRequest;
    public static InterstitialAd mInterstitialAd;
    public static void initBannerAdv(Context context) {
        MobileAds.initialize(context.getApplicationContext(),
                context.getResources().getString(R.string.admob_app_id));
    }

    public  static void initInterstitialAds(Context context) {
        // Replaces any earlier ad. It must run before requestNewInterstitial, which dereferences
        // mInterstitialAd.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.intr));
    }

    public static void requestNewInterstitial() {
        // The request is built once and reused for every later load.
        if (adRequest == null)
            adRequest = new AdRequest.Builder().build();
        // The ad loads asynchronously, so it is shown from onAdLoaded once it has arrived.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
        mInterstitialAd.loadAd(adRequest);
    }
}
