package app.ads;

import app.activity.extensions.ViewUtilsKt;
import app.widget.NativeAdView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
    bv = {1, 0, 3},
    d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\u0004\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005",
    d2 = {"Ld/e/b/c/b/f0/o;",
        "kotlin.jvm.PlatformType", "nativeAd", "Lh/h2;", "h", "(Ld/e/b/c/b/f0/o;)V"},
    k = 3,
    mv = {1, 4, 1}
)
public final class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final NativeAdView nativeAdView;
    public final kotlin.jvm.functions.Function0 onLoaded;

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        Intrinsics.checkNotNullExpressionValue(nativeAd, "nativeAd");
        nativeAdView.setNativeAd(nativeAd);
        ViewUtilsKt.visible(nativeAdView);
        kotlin.jvm.functions.Function0 callback = this.onLoaded;
        if (callback != null) {
            callback.invoke();
        }

    }

    public NativeAdLoadListener(NativeAdView nativeAdView, kotlin.jvm.functions.Function0 onLoaded) {
        this.nativeAdView = nativeAdView;
        this.onLoaded = onLoaded;
    }
}
