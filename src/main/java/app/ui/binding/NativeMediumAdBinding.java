/*
 * Inflates the ad_native_medium layout, whose root is a UnifiedNativeAdView, and holds typed
 * references to its label, call button, icon, price, rating bar, subtitle and title. Each inflate
 * overload finishes in bind. bind looks up the seven child ids in order and throws
 * NullPointerException naming the first that is missing. The root itself is cast rather than
 * searched for and is stored twice, as rootView and as mediumNativeAdView. A root that is not a
 * UnifiedNativeAdView therefore fails with ClassCastException after every child was found.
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

public final class NativeMediumAdBinding implements ViewBinding {
  @NonNull
  private final UnifiedNativeAdView rootView;

  @NonNull
  public final AppCompatTextView adTextLabel;

  @NonNull
  public final AppCompatTextView mediumAdCallButton;

  @NonNull
  public final CornerImageView mediumAdIcon;

  @NonNull
  public final AppCompatTextView mediumAdPrice;

  @NonNull
  public final AppCompatRatingBar mediumAdRatingBar;

  @NonNull
  public final AppCompatTextView mediumAdSubTitle;

  @NonNull
  public final AppCompatTextView mediumAdTitle;

  @NonNull
  public final UnifiedNativeAdView mediumNativeAdView;

  private NativeMediumAdBinding(@NonNull UnifiedNativeAdView rootView,
      @NonNull AppCompatTextView adTextLabel, @NonNull AppCompatTextView mediumAdCallButton,
      @NonNull CornerImageView mediumAdIcon, @NonNull AppCompatTextView mediumAdPrice,
      @NonNull AppCompatRatingBar mediumAdRatingBar, @NonNull AppCompatTextView mediumAdSubTitle,
      @NonNull AppCompatTextView mediumAdTitle, @NonNull UnifiedNativeAdView mediumNativeAdView) {
    this.rootView = rootView;
    this.adTextLabel = adTextLabel;
    this.mediumAdCallButton = mediumAdCallButton;
    this.mediumAdIcon = mediumAdIcon;
    this.mediumAdPrice = mediumAdPrice;
    this.mediumAdRatingBar = mediumAdRatingBar;
    this.mediumAdSubTitle = mediumAdSubTitle;
    this.mediumAdTitle = mediumAdTitle;
    this.mediumNativeAdView = mediumNativeAdView;
  }

  @Override
  @NonNull
  public UnifiedNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeMediumAdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeMediumAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can derive layout params for the root, with
    // false keeping it detached. The addView below attaches the root if attachToParent is true.
    View root = inflater.inflate(R.layout.ad_native_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeMediumAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Setting id before every findViewById means a break carries the first absent id. For example,
    // if mediumAdIcon and mediumAdPrice are both missing, the exception names mediumAdIcon.
    missingId: {
      id = R.id.adTextLabel;
      AppCompatTextView adTextLabel = rootView.findViewById(id);
      if (adTextLabel == null) {
        break missingId;
      }

      id = R.id.mediumAdCallButton;
      AppCompatTextView mediumAdCallButton = rootView.findViewById(id);
      if (mediumAdCallButton == null) {
        break missingId;
      }

      id = R.id.mediumAdIcon;
      CornerImageView mediumAdIcon = rootView.findViewById(id);
      if (mediumAdIcon == null) {
        break missingId;
      }

      id = R.id.mediumAdPrice;
      AppCompatTextView mediumAdPrice = rootView.findViewById(id);
      if (mediumAdPrice == null) {
        break missingId;
      }

      id = R.id.mediumAdRatingBar;
      AppCompatRatingBar mediumAdRatingBar = rootView.findViewById(id);
      if (mediumAdRatingBar == null) {
        break missingId;
      }

      id = R.id.mediumAdSubTitle;
      AppCompatTextView mediumAdSubTitle = rootView.findViewById(id);
      if (mediumAdSubTitle == null) {
        break missingId;
      }

      id = R.id.mediumAdTitle;
      AppCompatTextView mediumAdTitle = rootView.findViewById(id);
      if (mediumAdTitle == null) {
        break missingId;
      }

      // The first of two casts of the root; it throws ClassCastException before the constructor
      // runs if the root is another view type.
      UnifiedNativeAdView mediumNativeAdView = (UnifiedNativeAdView) rootView;

      return new NativeMediumAdBinding((UnifiedNativeAdView) rootView, adTextLabel,
          mediumAdCallButton, mediumAdIcon, mediumAdPrice, mediumAdRatingBar, mediumAdSubTitle,
          mediumAdTitle, mediumNativeAdView);
    }
    // getResourceName returns package:type/entry, so the message ends in something like
    // id/mediumAdTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
