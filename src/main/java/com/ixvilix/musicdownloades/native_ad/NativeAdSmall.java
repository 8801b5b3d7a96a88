package com.ixvilix.musicdownloades.native_ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ui.binding.NativeSmallAdBinding;
import app.widget.NativeAdView;

/** The small native ad slot, without a media view (layout ad_native_small). */
public final class NativeAdSmall extends NativeAdView {
    public NativeAdSmall(Context context) {
        super(context);
    }

    public NativeAdSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected UnifiedNativeAdView inflateAdView(LayoutInflater inflater) {
        return NativeSmallAdBinding.inflate(inflater, this, true).getRoot();
    }
}
