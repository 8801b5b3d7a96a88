package app.ads;

import android.view.View;
import android.view.ViewGroup;

import app.activity.extensions.ViewUtilsKt;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(
    bv = {1, 0, 3},
    d1 = "\0\u0016\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\b\n\u0018\u00002\u00020\u0001J\u000f\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0017\u0010\u0007\u001a\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\t",
    d2 = {"d/a/a/a/d/a$b",
        "Ld/e/b/c/b/c;", "Lh/h2;", "P", "()V", "Ld/e/b/c/b/n;", "p0", "I", "(Ld/e/b/c/b/n;)V", "app_release"},
    k = 1,
    mv = {1, 4, 1}
)
public final class BannerAdListener extends AdListener {
    public final ViewGroup bannerAdsContainer;

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.bannerAdsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(@NotNull LoadAdError p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        super.onAdFailedToLoad(p0);
        ViewUtilsKt.gone(this.bannerAdsContainer);
    }

    public BannerAdListener(ViewGroup container) {
        this.bannerAdsContainer = container;
    }
}
