/*
 * Inflates the ad_native_max layout and exposes its views as typed fields: the label, call button,
 * icon, media view, price, rating bar, subtitle and title. The root is a UnifiedNativeAdView from
 * the Google Mobile Ads library. Both inflate overloads delegate to bind, which resolves the eight
 * child ids in a fixed order and throws NullPointerException naming the first one absent. The root
 * is never looked up by id. bind casts it directly and stores that same object as both rootView
 * and maxNativeAdView, so a root of any other type ends in ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.CornerImageView;

public final class NativeMaxAdBinding implements ViewBinding {
  @NonNull
  private final UnifiedNativeAdView rootView;

  @NonNull
  public final AppCompatTextView adTextLabel;

  @NonNull
  public final AppCompatTextView maxAdCallButton;

  @NonNull
  public final CornerImageView maxAdIcon;

  @NonNull
  public final MediaView maxAdMediaView;

  @NonNull
  public final AppCompatTextView maxAdPrice;

  @NonNull
  public final AppCompatRatingBar maxAdRatingBar;

  @NonNull
  public final AppCompatTextView maxAdSubTitle;

  @NonNull
  public final AppCompatTextView maxAdTitle;

  @NonNull
  public final UnifiedNativeAdView maxNativeAdView;

  private NativeMaxAdBinding(@NonNull UnifiedNativeAdView rootView,
      @NonNull AppCompatTextView adTextLabel, @NonNull AppCompatTextView maxAdCallButton,
      @NonNull CornerImageView maxAdIcon, @NonNull MediaView maxAdMediaView,
      @NonNull AppCompatTextView maxAdPrice, @NonNull AppCompatRatingBar maxAdRatingBar,
      @NonNull AppCompatTextView maxAdSubTitle, @NonNull AppCompatTextView maxAdTitle,
      @NonNull UnifiedNativeAdView maxNativeAdView) {
    this.rootView = rootView;
    this.adTextLabel = adTextLabel;
    this.maxAdCallButton = maxAdCallButton;
    this.maxAdIcon = maxAdIcon;
    this.maxAdMediaView = maxAdMediaView;
    this.maxAdPrice = maxAdPrice;
    this.maxAdRatingBar = maxAdRatingBar;
    this.maxAdSubTitle = maxAdSubTitle;
    this.maxAdTitle = maxAdTitle;
    this.maxNativeAdView = maxNativeAdView;
  }

  @Override
  @NonNull
  public UnifiedNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeMaxAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeMaxAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater while passing false supplies layout params from the
    // parent without attaching. The addView below attaches the root only when it is asked for.
    View root = inflater.inflate(R.layout.ad_native_max, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeMaxAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view. For
    // example, with maxAdPrice and maxAdTitle both absent, only maxAdPrice is reported.
    missingId: {
      id = R.id.adTextLabel;
      AppCompatTextView adTextLabel = rootView.findViewById(id);
      if (adTextLabel == null) {
        break missingId;
      }

      id = R.id.maxAdCallButton;
      AppCompatTextView maxAdCallButton = rootView.findViewById(id);
      if (maxAdCallButton == null) {
        break missingId;
      }

      id = R.id.maxAdIcon;
      CornerImageView maxAdIcon = rootView.findViewById(id);
      if (maxAdIcon == null) {
        break missingId;
      }

      id = R.id.maxAdMediaView;
      MediaView maxAdMediaView = rootView.findViewById(id);
      if (maxAdMediaView == null) {
        break missingId;
      }

      id = R.id.maxAdPrice;
      AppCompatTextView maxAdPrice = rootView.findViewById(id);
      if (maxAdPrice == null) {
        break missingId;
      }

      id = R.id.maxAdRatingBar;
      AppCompatRatingBar maxAdRatingBar = rootView.findViewById(id);
      if (maxAdRatingBar == null) {
        break missingId;
      }

      id = R.id.maxAdSubTitle;
      AppCompatTextView maxAdSubTitle = rootView.findViewById(id);
      if (maxAdSubTitle == null) {
        break missingId;
      }

      id = R.id.maxAdTitle;
      AppCompatTextView maxAdTitle = rootView.findViewById(id);
      if (maxAdTitle == null) {
        break missingId;
      }

      // Casts the root once here and again in the constructor call below. If the root is some
      // other type, this first cast is the one that throws ClassCastException.
      UnifiedNativeAdView maxNativeAdView = (UnifiedNativeAdView) rootView;

      return new NativeMaxAdBinding((UnifiedNativeAdView) rootView, adTextLabel, maxAdCallButton,
          maxAdIcon, maxAdMediaView, maxAdPrice, maxAdRatingBar, maxAdSubTitle, maxAdTitle,
          maxNativeAdView);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // id/maxAdTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
