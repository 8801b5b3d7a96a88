// Stand-in for Google Mobile Ads' AdListener (play-services-ads is served by no registry): the
// callbacks the app overrides, all empty by default as in the library.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }
}
