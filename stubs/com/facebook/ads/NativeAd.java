package com.facebook.ads;

/**
 * Stand-in for the Facebook ad services, which can't be had here: a native ad, with nothing in it.
 */
public class NativeAd {
}
