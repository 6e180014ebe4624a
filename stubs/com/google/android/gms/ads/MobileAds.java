/*
 * Stand-in for Google Mobile Ads' MobileAds (an ad service, not rebuilt here): there is no SDK to
 * start.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        // No ad service here.
    }
}
