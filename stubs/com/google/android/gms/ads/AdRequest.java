package com.google.android.gms.ads;

/**
 * Stand-in for the Google ad services, which can't be had here: an ad request, with nothing in it.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
