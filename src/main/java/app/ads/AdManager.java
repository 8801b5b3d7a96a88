package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvilix.musicdownloades.MainApplication;
import com.ixvilix.musicdownloades.R;

import app.activity.extensions.ViewUtilsKt;
import app.config.RemoteConfigManager;
import app.settings.preferences.AppSettings;
import app.util.ScreenMetrics;
import app.widget.NativeAdView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

@Metadata(
   bv = {1, 0, 3},
   d1 = "\0f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\n\u0018\0 52\u00020\u0001:\u00016B\u0007\u00a2\u0006\u0004\b4\u0010\u000eJ\u000f\u0010\u0003\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0005\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0004J\u000f\u0010\u0007\u001a\u00020\u0006H\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u000f\u0010\n\u001a\u00020\tH\u0002\u00a2\u0006\u0004\b\n\u0010\u000bJ\r\u0010\r\u001a\u00020\f\u00a2\u0006\u0004\b\r\u0010\u000eJ\u001b\u0010\u0011\u001a\u00020\f2\f\u0010\u0010\u001a\b\u0012\u0004\u0012\u00020\f0\u000f\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u0015\u0010\u0015\u001a\u00020\f2\u0006\u0010\u0014\u001a\u00020\u0013\u00a2\u0006\u0004\b\u0015\u0010\u0016J\r\u0010\u0017\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0017\u0010\u0004J/\u0010\u001d\u001a\u00020\f2\u0006\u0010\u0019\u001a\u00020\u00182\u0006\u0010\u001b\u001a\u00020\u001a2\u0010\b\u0002\u0010\u001c\u001a\n\u0012\u0004\u0012\u00020\f\u0018\u00010\u000f\u00a2\u0006\u0004\b\u001d\u0010\u001eJ1\u0010 \u001a\u00020\f2\u0006\u0010\u0019\u001a\u00020\u00182\f\u0010\u001c\u001a\b\u0012\u0004\u0012\u00020\f0\u000f2\f\u0010\u001f\u001a\b\u0012\u0004\u0012\u00020\f0\u000f\u00a2\u0006\u0004\b \u0010!J#\u0010%\u001a\u00020\f2\u0006\u0010#\u001a\u00020\"2\f\u0010$\u001a\b\u0012\u0004\u0012\u00020\f0\u000f\u00a2\u0006\u0004\b%\u0010&R\u0016\u0010)\u001a\u00020'8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0017\u0010(R\u0018\u0010,\u001a\u0004\u0018\u00010*8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0003\u0010+R\u0018\u00100\u001a\u0004\u0018\u00010-8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b.\u0010/R\u0016\u00103\u001a\u00020\u00188\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b1\u00102\u00a8\u00067",
   d2 = {"Ld/a/a/a/d/a;",
        "", "", "f", "()Z", "i", "Ld/e/b/c/b/e;", "g", "()Ld/e/b/c/b/e;", "Ld/e/b/c/b/f;", "h", "()Ld/e/b/c/b/f;",
        "Lh/h2;", "j", "()V", "Lkotlin/Function0;", "onClose", "o", "(Lh/z2/t/a;)V", "Landroid/view/ViewGroup;",
        "bannerAdsContainer", "k", "(Landroid/view/ViewGroup;)V", "e", "Landroid/content/Context;", "context",
        "Ld/a/a/a/p/b;", "adView", "onLoaded", "l", "(Landroid/content/Context;Ld/a/a/a/p/b;Lh/z2/t/a;)V",
        "onLoadedFailed", "n", "(Landroid/content/Context;Lh/z2/t/a;Lh/z2/t/a;)V", "Landroid/app/Activity;", "activity",
        "onClaim", "p", "(Landroid/app/Activity;Lh/z2/t/a;)V", "", "J", "mInterAdShowTime", "Ld/e/b/c/b/q0/c;",
        "Ld/e/b/c/b/q0/c;", "mRewardedAd", "Ld/e/b/c/b/m;", "c", "Ld/e/b/c/b/m;", "mAdFull", "d",
        "Landroid/content/Context;", "mContext", "<init>", "b", "a", "app_release"},
   k = 1,
   mv = {1, 4, 1}
)
public final class AdManager {
   private final Context mContext;
   private InterstitialAd mAdFull;
   private RewardedAd mRewardedAd;
   private long mInterAdShowTime;
   private static AdManager mInstance;
   @NotNull
   public static final AdManager.Companion Companion = new AdManager.Companion((DefaultConstructorMarker)null);

   /** The companion's instance, for Kotlin callers, which reach the nested class under that name. */
   public static AdManager getInstance() {
      return Companion.getInstance();
   }

   public AdManager() {
      Context context = MainApplication.Companion.getContext();
      this.mContext = context;
      InterstitialAd full = new InterstitialAd(this.mContext);
      full.setAdUnitId(context.getString(R.string.ad_full_id));
      this.mAdFull = full;
      this.mInterAdShowTime = -1L;
   }

   public final void loadInterstitialAd() {
      InterstitialAd interstitialAd = this.mAdFull;
      if(interstitialAd != null) {
         interstitialAd.loadAd(this.buildAdRequest());
      }

   }

   public final boolean shouldShowAds() {
      AppSettings settings = AppSettings.companion.getInstance();
      long savedTime;
      if(settings != null) {
         savedTime = settings.getRewardAdShowTime();
      } else {
         savedTime = -1L;
      }

      if(savedTime < 0L) {
         return true;
      } else {
         RemoteConfigManager realtimeConfig = RemoteConfigManager.Companion.getInstance();
         long timeout = (realtimeConfig != null ? realtimeConfig.getRewardIntervalMin() : 30L) * 60 * 1000L;
         return Math.abs(System.currentTimeMillis() - savedTime) > timeout;
      }
   }

   private final boolean canShowInterstitialAd() {
      RemoteConfigManager realtimeConfig = RemoteConfigManager.Companion.getInstance();
      int intervalSeconds;
      if(realtimeConfig != null) {
         intervalSeconds = realtimeConfig.getInterAdIntervalSec();
      } else {
         intervalSeconds = 60;
      }

      long now = System.currentTimeMillis();
      // The show time is recorded by showInterstitialAd, only when an ad is shown.
      if(this.mInterAdShowTime < 0L) {
         return true;
      } else if(now - this.mInterAdShowTime > intervalSeconds * 1000L) {
         return true;
      } else {
         return false;
      }
   }

   private final AdRequest buildAdRequest() {
      AdRequest request = (new AdRequest.Builder()).build();
      Intrinsics.checkNotNullExpressionValue(request, "AdRequest.Builder().build()");
      return request;
   }

   private final AdSize getBannerAdSize() {
      ScreenMetrics screenMetrics = ScreenMetrics.INSTANCE;
      int adWidth = (int)(screenMetrics.getScreenWidth() / screenMetrics.getDensity());
      AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.mContext, adWidth);
      Intrinsics.checkNotNullExpressionValue(adSize, "AdSize.getCurrentOrienta\u2026AdSize(mContext, adWidth)");
      return adSize;
   }

   public final boolean isInterstitialLoaded() {
      InterstitialAd interstitialAd = this.mAdFull;
      return interstitialAd != null && interstitialAd.isLoaded();
   }

   public final void loadBannerAd(@NotNull ViewGroup bannerAdsContainer) {
      Intrinsics.checkNotNullParameter(bannerAdsContainer, "bannerAdsContainer");
      ViewUtilsKt.visible(bannerAdsContainer);
      AdView bannerView = new AdView(this.mContext);
      bannerView.setAdUnitId(bannerView.getContext().getString(R.string.ad_banner_id));
      bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      bannerView.setAdSize(this.getBannerAdSize());
      ViewGroup.LayoutParams layoutParams = bannerAdsContainer.getLayoutParams();
      AdSize adSize = bannerView.getAdSize();
      Intrinsics.checkNotNullExpressionValue(adSize, "adView.adSize");
      int adHeight = adSize.getHeight();
      Resources resources = MainApplication.Companion.getContext().getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "MainApplication.getContext().resources");
      layoutParams.height = kotlin.math.MathKt.roundToInt(resources.getDisplayMetrics().density * adHeight);
      bannerAdsContainer.addView(bannerView);
      final AdRequest request = this.buildAdRequest();
      bannerView.setAdListener(new BannerAdListener(bannerAdsContainer));
      bannerView.loadAd(request);
   }

   // Default-argument bridge: when bit 4 of mask is set, onLoaded is passed as null.
   public static void loadNativeAd$default(AdManager manager, Context context, NativeAdView adView, kotlin.jvm.functions.Function0 onLoaded, int mask, Object marker) {
      if((mask & 4) != 0) {
         onLoaded = null;
      }

      manager.loadNativeAd(context, adView, onLoaded);
   }

   public final void loadNativeAd(@NotNull Context context, @NotNull NativeAdView adView, @org.jetbrains.annotations.Nullable kotlin.jvm.functions.Function0<Unit> onLoaded) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(adView, "adView");
      String adId = context.getString(R.string.ad_native_id);
      Intrinsics.checkNotNullExpressionValue(adId, "context.getString(R.string.ad_native_id)");
      (new com.google.android.gms.ads.AdLoader.Builder(context, adId)).forUnifiedNativeAd(new NativeAdLoadListener(adView, onLoaded)).withAdListener(new NativeAdFailListener(adView)).withNativeAdOptions((new com.google.android.gms.ads.formats.NativeAdOptions.Builder()).build()).build().loadAd((new AdRequest.Builder()).build());
   }

   public final void loadRewardedAd(@NotNull Context context, @NotNull kotlin.jvm.functions.Function0<Unit> onLoaded, @NotNull kotlin.jvm.functions.Function0<Unit> onLoadedFailed) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(onLoaded, "onLoaded");
      Intrinsics.checkNotNullParameter(onLoadedFailed, "onLoadedFailed");
      RewardedAd loadedAd = this.mRewardedAd;
      if(loadedAd != null && loadedAd.isLoaded()) {
         onLoaded.invoke();
         return;
      }

      String adId = context.getString(R.string.ad_reward);
      Intrinsics.checkNotNullExpressionValue(adId, "context.getString(R.string.ad_reward)");
      this.mRewardedAd = new RewardedAd(context, adId);
      RewardedAdLoadListener listener = new RewardedAdLoadListener(onLoaded, onLoadedFailed);
      RewardedAd rewardedAd = this.mRewardedAd;
      if(rewardedAd != null) {
         rewardedAd.loadAd((new AdRequest.Builder()).build(), listener);
      }

   }

   public final void showInterstitialAd(@NotNull kotlin.jvm.functions.Function0<Unit> onClose) {
      Intrinsics.checkNotNullParameter(onClose, "onClose");
      if(!this.canShowInterstitialAd()) {
         onClose.invoke();
      } else {
         if(this.isInterstitialLoaded()) {
            InterstitialAd interstitialAd = this.mAdFull;
            if(interstitialAd != null) {
               interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                  @Override
                  public void onAdClosed() {
                     super.onAdClosed();
                     // Detached first: the reload's result must not run onClose a second time.
                     interstitialAd.setAdListener(null);
                     AdManager.this.loadInterstitialAd();
                     onClose.invoke();
                  }

                  @Override
                  public void onAdFailedToLoad(@NotNull LoadAdError p0) {
                     Intrinsics.checkNotNullParameter(p0, "p0");
                     super.onAdFailedToLoad(p0);
                     onClose.invoke();
                  }
               });
            }

            InterstitialAd interstitialToShow = this.mAdFull;
            if(interstitialToShow != null) {
               this.mInterAdShowTime = System.currentTimeMillis();
               interstitialToShow.show();
            }
         } else {
            this.loadInterstitialAd();
            onClose.invoke();
         }

      }
   }

   public final void showRewardedAd(@NotNull Activity activity, @NotNull kotlin.jvm.functions.Function0<Unit> onClaim) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(onClaim, "onClaim");
      com.google.android.gms.ads.rewarded.RewardedAdCallback rewardListener = new com.google.android.gms.ads.rewarded.RewardedAdCallback() {
         @Override
         public void onUserEarnedReward(@NotNull com.google.android.gms.ads.rewarded.RewardItem reward) {
            Intrinsics.checkNotNullParameter(reward, "reward");
            onClaim.invoke();
         }

         @Override
         public void onRewardedAdFailedToShow(@NotNull com.google.android.gms.ads.AdError adError) {
            Intrinsics.checkNotNullParameter(adError, "adError");
         }

         @Override
         public void onRewardedAdOpened() {
         }

         @Override
         public void onRewardedAdClosed() {
            AdManager.this.mRewardedAd = null;
         }
      };
      RewardedAd rewardedAd = this.mRewardedAd;
      if(rewardedAd != null && rewardedAd.isLoaded()) {
         rewardedAd.show(activity, rewardListener);
      }

   }

   @Metadata(
      bv = {1, 0, 3},
      d1 = "\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\r\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0006\u00a8\u0006\t",
      d2 = {"d/a/a/a/d/a$a",
            "", "Ld/a/a/a/d/a;", "a", "()Ld/a/a/a/d/a;", "mInstance", "Ld/a/a/a/d/a;", "<init>", "()V", "app_release"},
      k = 1,
      mv = {1, 4, 1}
   )
   public static final class Companion {
      private Companion() {
      }

      @NotNull
      public final AdManager getInstance() {
         if(AdManager.mInstance == null) {
            AdManager.mInstance = new AdManager();
         }

         return AdManager.mInstance;
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
