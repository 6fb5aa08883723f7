package com.facebook.ads;

/**
 * Stand-in for the Facebook ad services, which can't be had here: the callbacks of an ad.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
