package app.ads;

import android.view.ViewGroup;

import app.activity.extensions.ViewUtils;

import d.e.b.c.b.c_2;
import d.e.b.c.b.n;

import h.f0;
import h.z2.u.k0;

import l.d.a.d_2;

@f0(
    bv = {1, 0, 3},
    d1 = "\0\u0016\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\b\n\u0018\u00002\u00020\u0001J\u000f\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0017\u0010\u0007\u001a\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u0005H\u0016\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\t",
    d2 = {"d/a/a/a/d/a$b",
        "Ld/e/b/c/b/c;", "Lh/h2;", "P", "()V", "Ld/e/b/c/b/n;", "p0", "I", "(Ld/e/b/c/b/n;)V", "app_release"},
    k = 1,
    mv = {1, 4, 1}
)
public final class BannerAdListener extends c_2 {
    public final ViewGroup bannerAdsContainer;

    @Override
    public void P() {
        super.P();
        this.bannerAdsContainer.setVisibility(0);
    }

    @Override
    public void I(@d_2 n p0) {
        k0.p(p0, "p0");
        super.I(p0);
        ViewUtils.hide(this.bannerAdsContainer);
    }

    public BannerAdListener(ViewGroup container) {
        this.bannerAdsContainer = container;
    }
}
