/*
 * Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt here): a plain View that
 * layouts hold. Nothing is fetched, so no ad ever loads and no listener callback fires.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No ad service here: the request is dropped and the view stays blank.
    }

    public void setAdListener(AdListener adListener) {
        // No ad ever loads here, so the listener is never called.
    }
}
