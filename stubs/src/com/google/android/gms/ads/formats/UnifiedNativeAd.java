// Stand-in for Google Mobile Ads' UnifiedNativeAd (play-services-ads is served by no registry):
// the type and its load callback; no instance is ever made, since no ad ever loads.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
