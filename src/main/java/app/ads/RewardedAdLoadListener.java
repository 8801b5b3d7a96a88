package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(
    bv = {1, 0, 3},
    d1 = "\0\u0016\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\b\n\u0018\u00002\u00020\u0001J\u000f\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0017\u0010\u0007\u001a\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\t",
    d2 = {"d/a/a/a/d/a$e",
        "Ld/e/b/c/b/q0/e;", "Lh/h2;", "c", "()V", "Ld/e/b/c/b/n;", "adError", "b", "(Ld/e/b/c/b/n;)V", "app_release"},
    k = 1,
    mv = {1, 4, 1}
)
public final class RewardedAdLoadListener extends RewardedAdLoadCallback {
    public final kotlin.jvm.functions.Function0 onLoaded;
    public final kotlin.jvm.functions.Function0 onLoadedFailed;

    @Override
    public void onRewardedAdLoaded() {
        this.onLoaded.invoke();
    }

    @Override
    public void onRewardedAdFailedToLoad(@NotNull LoadAdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        this.onLoadedFailed.invoke();
    }

    public RewardedAdLoadListener(kotlin.jvm.functions.Function0 onLoaded, kotlin.jvm.functions.Function0 onLoadedFailed) {
        this.onLoaded = onLoaded;
        this.onLoadedFailed = onLoadedFailed;
    }
}
