// Stand-in for Google Mobile Ads' NativeAdOptions (play-services-ads is served by no registry):
// the app only builds the default options.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
