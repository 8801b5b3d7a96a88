package app.ads;

import app.activity.extensions.ViewUtils;
import app.widget.NativeAdView;

import d.e.b.c.b.f0.o;

import h.f0;
import h.h2;
import h.z2.u.k0;

@f0(
    bv = {1, 0, 3},
    d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\u0004\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005",
    d2 = {"Ld/e/b/c/b/f0/o;",
        "kotlin.jvm.PlatformType", "nativeAd", "Lh/h2;", "h", "(Ld/e/b/c/b/f0/o;)V"},
    k = 3,
    mv = {1, 4, 1}
)
public final class NativeAdLoadListener implements o.a {
    public final NativeAdView nativeAdView;
    public final h.z2.t.a onLoaded;

    @Override
    public final void h(o nativeAd) {
        NativeAdView adView = nativeAdView;
        k0.o(nativeAd, "nativeAd");
        adView.setNativeAd(nativeAd);
        ViewUtils.show(nativeAdView);
        h.z2.t.a callback = this.onLoaded;
        if (callback != null) {
            h2 result = (h2) callback.m();
        }

    }

    public NativeAdLoadListener(NativeAdView nativeAdView, h.z2.t.a onLoaded) {
        this.nativeAdView = nativeAdView;
        this.onLoaded = onLoaded;
    }
}
