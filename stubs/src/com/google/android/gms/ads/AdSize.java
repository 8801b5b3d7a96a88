// Stand-in for Google Mobile Ads' AdSize (play-services-ads is served by no registry): only the
// members the app calls. Sizes are in dp, as in the library.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The library picks the height per device; this takes 15% of the width, kept inside the
     * library's documented bounds: at least 50 dp, at most 90 dp and 15% of the screen height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        float density = context.getResources().getDisplayMetrics().density;
        int screenHeight = (int) (context.getResources().getDisplayMetrics().heightPixels / density);
        int height = Math.min(90, Math.max(50, Math.round(width * 0.15f)));
        height = Math.min(height, Math.max(50, Math.round(screenHeight * 0.15f)));
        return new AdSize(width, height);
    }

    public int getHeight() {
        return height;
    }
}
