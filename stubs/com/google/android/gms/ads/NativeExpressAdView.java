package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google ad services, which can't be had here: an empty view that takes an ad
 * request and shows nothing.
 */
public class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing; Google's requests and shows ads.
     */
    public void loadAd(AdRequest request) {
    }
}
