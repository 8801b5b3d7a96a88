/*
 * Holds typed references to the avatar image, name label and notyView inside the
 * item_channel_in_home layout, whose root is a LinearLayout. inflate turns the layout resource
 * into a view tree and delegates to bind. bind finds the three children under that root, checks
 * each for null, and builds the binding only when all three are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.CornerImageView;

public final class ItemChannelInHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CornerImageView channelAvatarImageView;

  @NonNull
  public final AppCompatTextView channelNameLabel;

  @NonNull
  public final CornerImageView notyView;

  private ItemChannelInHomeBinding(@NonNull LinearLayout rootView,
      @NonNull CornerImageView channelAvatarImageView,
      @NonNull AppCompatTextView channelNameLabel, @NonNull CornerImageView notyView) {
    this.rootView = rootView;
    this.channelAvatarImageView = channelAvatarImageView;
    this.channelNameLabel = channelNameLabel;
    this.notyView = notyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelInHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelInHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, and that
    // call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_channel_in_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelInHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast assumes the view under this ID is a CornerImageView; any other class throws
      // ClassCastException instead of the missing-view exception.
      CornerImageView channelAvatarImageView = (CornerImageView) rootView.findViewById(R.id.channelAvatarImageView);
      if (channelAvatarImageView == null) {
        id = R.id.channelAvatarImageView;
        break missingId;
      }

      // Here channelNameLabel is resolved as a text view; the skeleton binding resolves the same
      // ID as an image view.
      AppCompatTextView channelNameLabel = (AppCompatTextView) rootView.findViewById(R.id.channelNameLabel);
      if (channelNameLabel == null) {
        id = R.id.channelNameLabel;
        break missingId;
      }

      CornerImageView notyView = (CornerImageView) rootView.findViewById(R.id.notyView);
      if (notyView == null) {
        id = R.id.notyView;
        break missingId;
      }

      // The root must be the LinearLayout itself, or this cast throws before any binding is
      // returned.
      return new ItemChannelInHomeBinding((LinearLayout) rootView, channelAvatarImageView,
          channelNameLabel, notyView);
    }
    // getResourceName turns the stored numeric ID into its full resource name, so the message
    // names the view, for example channelAvatarImageView when that lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
