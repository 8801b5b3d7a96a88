package com.ixvilix.musicdownloades.native_ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ui.binding.NativeMaxAdBinding;
import app.widget.NativeAdView;

/** The large native ad slot, with a media view (layout ad_native_max). */
public final class NativeAdMax extends NativeAdView {
    public NativeAdMax(Context context) {
        super(context);
    }

    public NativeAdMax(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected UnifiedNativeAdView inflateAdView(LayoutInflater inflater) {
        return NativeMaxAdBinding.inflate(inflater, this, true).getRoot();
    }
}
