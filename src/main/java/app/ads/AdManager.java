package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvilix.musicdownloades.MainApplication;
import com.ixvilix.musicdownloades.R;

import app.activity.extensions.ViewUtils;
import app.config.RemoteConfigManager;
import app.settings.preferences.AppSettings;
import app.util.ScreenMetrics;
import app.widget.NativeAdView;

import d.e.b.c.b.e_2;
import d.e.b.c.b.f_2;
import d.e.b.c.b.h_2;
import d.e.b.c.b.m_2;
import d.e.b.c.b.n;
import d.e.b.c.b.q0.c_2;

import h.f0;
import h.h2;
import h.z2.u.k0;
import h.z2.u.w;

import l.d.a.d_2;

@f0(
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
   private m_2 mAdFull;
   private c_2 mRewardedAd;
   private long mInterAdShowTime;
   private static AdManager mInstance;
   @d_2
   public static final AdManager.Companion Companion = new AdManager.Companion((w)null);

   public AdManager() {
      Context context = MainApplication.Companion.getContext();
      this.mContext = context;
      m_2 full = new m_2(this.mContext);
      full.k(context.getString(R.string.ad_full_id));
      h2 unit = h2.a;
      this.mAdFull = full;
      this.mInterAdShowTime = -1L;
   }

   public final void loadInterstitialAd() {
      m_2 interstitialAd = this.mAdFull;
      if(interstitialAd != null) {
         interstitialAd.h(this.buildAdRequest());
      }

   }

   public final boolean shouldShowAds() {
      AppSettings settings = AppSettings.Companion.getInstance();
      long savedTime;
      if(settings != null) {
         savedTime = settings.getSavedTime();
      } else {
         savedTime = -1L;
      }

      if(savedTime < 0L) {
         return true;
      } else {
         RemoteConfigManager realtimeConfig = RemoteConfigManager.Companion.getInstance();
         long timeout = (realtimeConfig != null ? realtimeConfig.getTimeoutMinutes() : 30L) * 60 * 1000L;
         return Math.abs(System.currentTimeMillis() - savedTime) > timeout;
      }
   }

   private final boolean canShowInterstitialAd() {
      RemoteConfigManager realtimeConfig = RemoteConfigManager.Companion.getInstance();
      int intervalSeconds;
      if(realtimeConfig != null) {
         intervalSeconds = realtimeConfig.getInterAdIntervalSeconds();
      } else {
         intervalSeconds = 60;
      }

      long now = System.currentTimeMillis();
      if(this.mInterAdShowTime < 0L) {
         this.mInterAdShowTime = now;
         return true;
      } else if(now - this.mInterAdShowTime > intervalSeconds * 1000L) {
         this.mInterAdShowTime = now;
         return true;
      } else {
         return false;
      }
   }

   private final e_2 buildAdRequest() {
      e_2 request = (new e_2.a()).f();
      k0.o(request, "AdRequest.Builder().build()");
      return request;
   }

   private final f_2 getBannerAdSize() {
      ScreenMetrics screenMetrics = ScreenMetrics.INSTANCE;
      int adWidth = (int)(screenMetrics.getScreenWidth() / screenMetrics.getDensity());
      f_2 adSize = f_2.a(this.mContext, adWidth);
      k0.o(adSize, "AdSize.getCurrentOrienta\u2026AdSize(mContext, adWidth)");
      return adSize;
   }

   private final boolean isInterstitialLoaded() {
      m_2 interstitialAd = this.mAdFull;
      return interstitialAd != null?interstitialAd != null && interstitialAd.f():false;
   }

   public final void loadBannerAd(@d_2 ViewGroup bannerAdsContainer) {
      k0.p(bannerAdsContainer, "bannerAdsContainer");
      ViewUtils.show(bannerAdsContainer);
      h_2 bannerView = new h_2(this.mContext);
      bannerView.setAdUnitId(bannerView.getContext().getString(R.string.ad_banner_id));
      bannerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      bannerView.setAdSize(this.getBannerAdSize());
      ViewGroup.LayoutParams layoutParams = bannerAdsContainer.getLayoutParams();
      f_2 adSize = bannerView.getAdSize();
      k0.o(adSize, "adView.adSize");
      int adHeight = adSize.d();
      Resources resources = MainApplication.Companion.getContext().getResources();
      k0.o(resources, "MainApplication.getContext().resources");
      layoutParams.height = h.a3.d_2.H0(resources.getDisplayMetrics().density * adHeight);
      bannerAdsContainer.addView(bannerView);
      final e_2 request = this.buildAdRequest();
      bannerView.setAdListener(new BannerAdListener(bannerAdsContainer));
      bannerView.c(request);
   }

   // Default-argument bridge: when bit 4 of mask is set, onLoaded is passed as null.
   public static void loadNativeAd$default(AdManager manager, Context context, NativeAdView adView, h.z2.t.a onLoaded, int mask, Object marker) {
      if((mask & 4) != 0) {
         onLoaded = null;
      }

      manager.loadNativeAd(context, adView, onLoaded);
   }

   public final void loadNativeAd(@d_2 Context context, @d_2 NativeAdView adView, @l.d.a.e_2 h.z2.t.a<h2> onLoaded) {
      k0.p(context, "context");
      k0.p(adView, "adView");
      String adId = context.getString(R.string.ad_native_id);
      k0.o(adId, "context.getString(R.string.ad_native_id)");
      (new d.e.b.c.b.d_2.a(context, adId)).f(new NativeAdLoadListener(adView, onLoaded)).g(new NativeAdFailListener(adView)).i((new d.e.b.c.b.f0.d_2.b_2()).a()).a().c((new e_2.a()).f());
   }

   public final void loadRewardedAd(@d_2 Context context, @d_2 h.z2.t.a<h2> onLoaded, @d_2 h.z2.t.a<h2> onLoadedFailed) {
      k0.p(context, "context");
      k0.p(onLoaded, "onLoaded");
      k0.p(onLoadedFailed, "onLoadedFailed");
      if(this.mRewardedAd != null) {
         c_2 rewardedAd = this.mRewardedAd;
         if(rewardedAd != null && rewardedAd.e()) {
            onLoaded.m();
            return;
         }
      }

      String adId = context.getString(R.string.ad_reward);
      k0.o(adId, "context.getString(R.string.ad_reward)");
      this.mRewardedAd = new c_2(context, adId);
      RewardedAdLoadListener listener = new RewardedAdLoadListener(onLoaded, onLoadedFailed);
      c_2 rewardedAd = this.mRewardedAd;
      if(rewardedAd != null) {
         rewardedAd.f((new e_2.a()).f(), listener);
      }

   }

   public final void showInterstitialAd(@d_2 h.z2.t.a<h2> onClose) {
      k0.p(onClose, "onClose");
      if(!this.canShowInterstitialAd()) {
         onClose.m();
      } else {
         if(this.isInterstitialLoaded()) {
            m_2 interstitialAd = this.mAdFull;
            if(interstitialAd != null) {
               interstitialAd.i(new d.e.b.c.b.c_2() {
                  @Override
                  public void z() {
                     super.z();
                     AdManager.this.loadInterstitialAd();
                     onClose.m();
                  }

                  @Override
                  public void I(@d_2 n p0) {
                     k0.p(p0, "p0");
                     super.I(p0);
                     onClose.m();
                  }
               });
            }

            m_2 interstitialToShow = this.mAdFull;
            if(interstitialToShow != null) {
               interstitialToShow.o();
            }
         } else {
            this.loadInterstitialAd();
            onClose.m();
         }

      }
   }

   public final void showRewardedAd(@d_2 Activity activity, @d_2 h.z2.t.a<h2> onClaim) {
      k0.p(activity, "activity");
      k0.p(onClaim, "onClaim");
      d.e.b.c.b.q0.d_2 rewardListener = new d.e.b.c.b.q0.d_2() {
         @Override
         public void e(@d_2 d.e.b.c.b.q0.b_2 reward) {
            k0.p(reward, "reward");
            onClaim.m();
         }

         @Override
         public void c(@d_2 d.e.b.c.b.a adError) {
            k0.p(adError, "adError");
         }

         @Override
         public void d() {
         }

         @Override
         public void a() {
            AdManager.this.mRewardedAd = (c_2)null;
         }
      };
      if(this.mRewardedAd != null) {
         c_2 rewardedAd = this.mRewardedAd;
         if(rewardedAd != null && rewardedAd.e()) {
            rewardedAd = this.mRewardedAd;
            if(rewardedAd != null) {
               rewardedAd.k(activity, rewardListener);
            }
         }
      }

   }

   @f0(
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

      @d_2
      public final AdManager getInstance() {
         if(AdManager.mInstance == null) {
            AdManager.mInstance = new AdManager();
         }

         return AdManager.mInstance;
      }

      public Companion(w $constructor_marker) {
         this();
      }
   }
}
