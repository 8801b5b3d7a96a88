package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * A slot for one native ad. It stays empty until AdManager hands it a loaded ad, then holds the
 * ad layout of its subclass; AdManager shows or hides the slot itself.
 */
public abstract class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        removeAllViews();
        inflateAdView(LayoutInflater.from(getContext())).setNativeAd(nativeAd);
    }

    /** Inflates the ad layout into this view and returns its root. */
    protected abstract UnifiedNativeAdView inflateAdView(LayoutInflater inflater);
}
