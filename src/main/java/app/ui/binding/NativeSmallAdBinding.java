/*
 * Inflates the ad_native_small layout, whose root is a UnifiedNativeAdView, and keeps typed
 * references to its label, call button, icon, price, rating bar, subtitle and title. Both inflate
 * overloads pass the new tree to bind. bind resolves the seven child ids in a fixed order and
 * throws NullPointerException for the first one absent. The root is cast, not looked up, and is
 * stored as both rootView and smallNativeAdView. Any root type other than UnifiedNativeAdView
 * raises ClassCastException once every child lookup has passed.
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

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.CornerImageView;

public final class NativeSmallAdBinding implements ViewBinding {
  @NonNull
  private final UnifiedNativeAdView rootView;

  @NonNull
  public final AppCompatTextView adTextLabel;

  @NonNull
  public final AppCompatTextView smallAdCallButton;

  @NonNull
  public final CornerImageView smallAdIcon;

  @NonNull
  public final AppCompatTextView smallAdPrice;

  @NonNull
  public final AppCompatRatingBar smallAdRatingBar;

  @NonNull
  public final AppCompatTextView smallAdSubTitle;

  @NonNull
  public final AppCompatTextView smallAdTitle;

  @NonNull
  public final UnifiedNativeAdView smallNativeAdView;

  private NativeSmallAdBinding(@NonNull UnifiedNativeAdView rootView,
      @NonNull AppCompatTextView adTextLabel, @NonNull AppCompatTextView smallAdCallButton,
      @NonNull CornerImageView smallAdIcon, @NonNull AppCompatTextView smallAdPrice,
      @NonNull AppCompatRatingBar smallAdRatingBar, @NonNull AppCompatTextView smallAdSubTitle,
      @NonNull AppCompatTextView smallAdTitle, @NonNull UnifiedNativeAdView smallNativeAdView) {
    this.rootView = rootView;
    this.adTextLabel = adTextLabel;
    this.smallAdCallButton = smallAdCallButton;
    this.smallAdIcon = smallAdIcon;
    this.smallAdPrice = smallAdPrice;
    this.smallAdRatingBar = smallAdRatingBar;
    this.smallAdSubTitle = smallAdSubTitle;
    this.smallAdTitle = smallAdTitle;
    this.smallNativeAdView = smallNativeAdView;
  }

  @Override
  @NonNull
  public UnifiedNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeSmallAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeSmallAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the root without
    // attaching it. The addView below attaches it only on request.
    View root = inflater.inflate(R.layout.ad_native_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeSmallAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id changes before each lookup, so a break leaves the first missing id in it. For example, if
    // smallAdRatingBar and smallAdTitle are both absent, only smallAdRatingBar is reported.
    missingId: {
      id = R.id.adTextLabel;
      AppCompatTextView adTextLabel = rootView.findViewById(id);
      if (adTextLabel == null) {
        break missingId;
      }

      id = R.id.smallAdCallButton;
      AppCompatTextView smallAdCallButton = rootView.findViewById(id);
      if (smallAdCallButton == null) {
        break missingId;
      }

      id = R.id.smallAdIcon;
      CornerImageView smallAdIcon = rootView.findViewById(id);
      if (smallAdIcon == null) {
        break missingId;
      }

      id = R.id.smallAdPrice;
      AppCompatTextView smallAdPrice = rootView.findViewById(id);
      if (smallAdPrice == null) {
        break missingId;
      }

      id = R.id.smallAdRatingBar;
      AppCompatRatingBar smallAdRatingBar = rootView.findViewById(id);
      if (smallAdRatingBar == null) {
        break missingId;
      }

      id = R.id.smallAdSubTitle;
      AppCompatTextView smallAdSubTitle = rootView.findViewById(id);
      if (smallAdSubTitle == null) {
        break missingId;
      }

      id = R.id.smallAdTitle;
      AppCompatTextView smallAdTitle = rootView.findViewById(id);
      if (smallAdTitle == null) {
        break missingId;
      }

      // The first cast of the root; a root of any other type throws ClassCastException here,
      // before the constructor call.
      UnifiedNativeAdView smallNativeAdView = (UnifiedNativeAdView) rootView;

      return new NativeSmallAdBinding((UnifiedNativeAdView) rootView, adTextLabel,
          smallAdCallButton, smallAdIcon, smallAdPrice, smallAdRatingBar, smallAdSubTitle,
          smallAdTitle, smallNativeAdView);
    }
    // getResourceName returns package:type/entry, so the message ends in something like
    // id/smallAdTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
