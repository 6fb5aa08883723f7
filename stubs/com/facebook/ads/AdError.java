package com.facebook.ads;

/**
 * Stand-in for the Facebook ad services, which can't be had here: an ad error, with nothing in it.
 */
public class AdError {
}
