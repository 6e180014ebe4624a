/*
 * Keeps two interstitial ads and two shared banner requests in static fields and drives them from
 * activities. initAds starts the ads SDK and loads both interstitials. The show methods display a
 * ready interstitial or start a load that shows it on arrival, and the banner methods load an
 * AdView or hide it. Each entry point first checks connectivity through GeneralHelpers.
 * Interstitials are rationed by a stored counter under CONSTANT_ADMOB_COUNT and an on/off
 * preference, and non-front banners by a separate banner switch. Because the state is static,
 * every activity shares the same ad objects.
 */
package com.alsarix.qrcodegenerator.AdHelper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alsarix.qrcodegenerator.R;
import com.alsarix.qrcodegenerator.utils.GeneralHelpers;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdmobAd {
    /**
     * Interstitial for the first ad unit id; created by loadInterstitial and replaced whenever it
     * is neither loaded nor loading.
     */
    static InterstitialAd mInterstitialAd;
    /**
     * Counterpart for the second ad unit id; managed by loadInterstitial2 and shown by
     * showInterstitial2.
     */
    static InterstitialAd mInterstitialAd2;
    /**
     * Request reused by showBannerAds; whichever of initAds, loadInterstitial or showBannerAds
     * runs first builds it.
     */
    static AdRequest adRequest;
    /**
     * Request reused by showBannerFrontPage; if loadInterstitial built it already, the front
     * banner skips its first-load branch.
     */
    static AdRequest adRequestFront;
    static String TAG="Admob";
//load all ads with init functions

    public static void initAds(Activity activity){
        if(GeneralHelpers.isOnlineWithoutPopup(activity)) {
            // The app id comes from string resources, and initialisation runs on every online
            // call, not only the first.
            MobileAds.initialize(activity, activity.getResources().getString(R.string.admob_app_id));
            if(adRequest==null)
                adRequest = new AdRequest.Builder().build();
            loadInterstitial(activity);
        }
    }


    public static void loadInterstitial(final Activity activity){
        if(GeneralHelpers.isOnlineWithoutPopup(activity)) {
            // The second slot is loaded first, so any call here refreshes both interstitials,
            // including calls from the failure callbacks in both show methods.
            loadInterstitial2(activity);
            if (mInterstitialAd == null) {
                mInterstitialAd = new InterstitialAd(activity);
                mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.main_activity_full_page_interstitial_id));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
            // An ad that is neither loaded nor loading is discarded and a new one is requested
            // with a freshly built AdRequest, not the cached fields.
            if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
                mInterstitialAd = new InterstitialAd(activity);
                mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.main_activity_full_page_interstitial_id));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
            if (adRequestFront == null)
                adRequestFront = new AdRequest.Builder().build();

            if (adRequest == null)
                adRequest = new AdRequest.Builder().build();
        }
    }

    public static void loadInterstitial2(final Activity activity){
        if(GeneralHelpers.isOnlineWithoutPopup(activity)) {
            if (mInterstitialAd2 == null) {
                mInterstitialAd2 = new InterstitialAd(activity);
                mInterstitialAd2.setAdUnitId(activity.getResources().getString(R.string.main_activity_full_page_interstitial_id_2));
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            }
            if (!mInterstitialAd2.isLoaded() && !mInterstitialAd2.isLoading()) {
                mInterstitialAd2 = new InterstitialAd(activity);
                mInterstitialAd2.setAdUnitId(activity.getResources().getString(R.string.main_activity_full_page_interstitial_id_2));
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public static void showInterstitial(final Activity context){
        if(GeneralHelpers.isOnlineWithoutPopup(context) && GeneralHelpers.getBooleanPreference(context,GeneralHelpers.INTERSTITIAL_STATUS)) {
            // Integer division gives zero only while the stored count is below
            // ADMOB_INTERVAL_COUNT (for a positive interval). With an interval of 3, counts 0, 1
            // and 2 pass, while 3 gives 1 and only increments the counter.
            if(GeneralHelpers.getIntegerPreference(context,"CONSTANT_ADMOB_COUNT")/GeneralHelpers.ADMOB_INTERVAL_COUNT==0) {
                // The counter rises before any attempt, so a show that fails or throws still uses
                // up a slot.
                GeneralHelpers.saveIntegerPreference(context, "CONSTANT_ADMOB_COUNT", GeneralHelpers.getIntegerPreference(context, "CONSTANT_ADMOB_COUNT") + 1);
                try {
                    if (mInterstitialAd != null) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            // The ad is not ready, so a load starts and onAdLoaded shows the ad
                            // when it arrives. setAdListener replaces any listener set on this ad
                            // by an earlier call.
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    // On failure both slots are reloaded through loadInterstitial,
                                    // and nothing is shown for this request.
                                    loadInterstitial(context);
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClosed() {
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLoaded() {
                                    mInterstitialAd.show();
                                }
                            });
                        }
                    } else {
                        // There is no ad object yet, so this call only starts loading and nothing
                        // appears this time.
                        loadInterstitial(context);
                    }
                } catch (Exception e) {
                    // Exceptions from the SDK are logged and swallowed, so the calling activity
                    // carries on.
                    e.printStackTrace();
                    GeneralHelpers.printLog("AdmonAd Error : ", e.getMessage());
                }
            }else {
                GeneralHelpers.saveIntegerPreference(context, "CONSTANT_ADMOB_COUNT", GeneralHelpers.getIntegerPreference(context, "CONSTANT_ADMOB_COUNT") + 1);
            }
        }
    }

    /**
     * Same rationing and the same counter key as showInterstitial, so a call to either method
     * advances one shared count; this one shows the second ad unit.
     */
    public static void showInterstitial2(final Activity context){
        if(GeneralHelpers.isOnlineWithoutPopup(context) && GeneralHelpers.getBooleanPreference(context,GeneralHelpers.INTERSTITIAL_STATUS)) {
            if(GeneralHelpers.getIntegerPreference(context,"CONSTANT_ADMOB_COUNT")/GeneralHelpers.ADMOB_INTERVAL_COUNT==0) {
                GeneralHelpers.saveIntegerPreference(context, "CONSTANT_ADMOB_COUNT", GeneralHelpers.getIntegerPreference(context, "CONSTANT_ADMOB_COUNT") + 1);
                try {
                    if (mInterstitialAd2 != null) {
                        if (mInterstitialAd2.isLoaded()) {
                            mInterstitialAd2.show();
                        } else {
                            mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd2.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    // Reloads through loadInterstitial, which also reloads this
                                    // second slot via loadInterstitial2.
                                    loadInterstitial(context);
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdClosed() {
                                }

                                @Override
                                public void onAdOpened() {
                                }

                                @Override
                                public void onAdLoaded() {
                                    mInterstitialAd2.show();
                                }
                            });
                        }
                    } else {
                        loadInterstitial(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GeneralHelpers.printLog("AdmonAd Error : ", e.getMessage());
                }
            }else {
                GeneralHelpers.saveIntegerPreference(context, "CONSTANT_ADMOB_COUNT", GeneralHelpers.getIntegerPreference(context, "CONSTANT_ADMOB_COUNT") + 1);
            }
        }
    }

//show banner on all pages:

    public static void showBannerFrontPage(Context context, AdView adView){
        GeneralHelpers.printLog(TAG,"Banner Check 1");
        // The cast needs an Activity; any other Context throws ClassCastException. Unlike
        // showBannerAds, no banner preference is checked here.
        if(GeneralHelpers.isOnlineWithoutPopup((Activity) context)){
            // First use builds the request and loads it without changing visibility. Later calls
            // also make the view visible again in case an offline call hid it.
            if(adRequestFront==null){
                GeneralHelpers.printLog(TAG,"Banner Check 2");
                adRequestFront=new AdRequest.Builder().build();
                adView.loadAd(adRequestFront);
            }else {
                adView.setVisibility(View.VISIBLE);
                GeneralHelpers.printLog(TAG,"Banner Check 3");
                adView.loadAd(adRequestFront);
            }

        }else {
            GeneralHelpers.printLog(TAG,"Banner Check 4");
            // Offline, so the banner is hidden and no request is made.
            adView.setVisibility(View.GONE);
        }

    }

    public static void showBannerAds(Context context, AdView adView){
        // Needs both connectivity and the BANNER_STATUS switch, and the cast has the same Activity
        // requirement as the front-page method.
        if(GeneralHelpers.isOnlineWithoutPopup((Activity)context) && GeneralHelpers.getBooleanPreference(context,GeneralHelpers.BANNER_STATUS)){
            if(adRequest==null){
                adRequest=new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // The listener only defers to the default AdListener behaviour and is attached
                // only on the path that first builds adRequest.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }else {
                adView.setVisibility(View.VISIBLE);
                adView.loadAd(adRequest);
            }

        }
        else {
            // Offline or banners switched off, so the view is removed from the layout.
            adView.setVisibility(View.GONE);

        }
    }
}
