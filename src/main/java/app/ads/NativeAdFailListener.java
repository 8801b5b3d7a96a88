package app.ads;

import app.activity.extensions.ViewUtilsKt;
import app.util.Logger;
import app.widget.NativeAdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(
    bv = {1, 0, 3},
    d1 = "\0\u0014\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b\n\u0018\u00002\u00020\u0001J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007",
    d2 = {"d/a/a/a/d/a$d",
        "Ld/e/b/c/b/c;", "Ld/e/b/c/b/n;", "p0", "Lh/h2;", "I", "(Ld/e/b/c/b/n;)V", "app_release"},
    k = 1,
    mv = {1, 4, 1}
)
public final class NativeAdFailListener extends AdListener {
    public final NativeAdView nativeAdView;

    @Override
    public void onAdFailedToLoad(@NotNull LoadAdError p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        super.onAdFailedToLoad(p0);
        Logger.INSTANCE.log("load native ad failed : code = " + p0);
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("load native ad failed : code = " + p0);
        ViewUtilsKt.gone(nativeAdView);
    }

    public NativeAdFailListener(NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }
}
