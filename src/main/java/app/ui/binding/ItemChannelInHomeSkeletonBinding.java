/*
 * Binds the item_channel_in_home_skeleton layout, which has a LinearLayout root and two
 * CornerImageView children. It uses the same avatar and name IDs as ItemChannelInHomeBinding, but
 * here channelNameLabel is resolved as an image view rather than a text view. inflate produces the
 * tree, and bind checks both IDs in order and throws on the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.CornerImageView;

public final class ItemChannelInHomeSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CornerImageView channelAvatarImageView;

  @NonNull
  public final CornerImageView channelNameLabel;

  private ItemChannelInHomeSkeletonBinding(@NonNull LinearLayout rootView,
      @NonNull CornerImageView channelAvatarImageView,
      @NonNull CornerImageView channelNameLabel) {
    this.rootView = rootView;
    this.channelAvatarImageView = channelAvatarImageView;
    this.channelNameLabel = channelNameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelInHomeSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelInHomeSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_channel_in_home_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelInHomeSkeletonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CornerImageView channelAvatarImageView = (CornerImageView) rootView.findViewById(R.id.channelAvatarImageView);
      if (channelAvatarImageView == null) {
        id = R.id.channelAvatarImageView;
        break missingId;
      }

      // This layout must declare the channelNameLabel ID on a CornerImageView; a text view under
      // that ID makes the cast throw ClassCastException.
      CornerImageView channelNameLabel = (CornerImageView) rootView.findViewById(R.id.channelNameLabel);
      if (channelNameLabel == null) {
        id = R.id.channelNameLabel;
        break missingId;
      }

      // The root is cast to LinearLayout, and by this point both children have been found.
      return new ItemChannelInHomeSkeletonBinding((LinearLayout) rootView, channelAvatarImageView,
          channelNameLabel);
    }
    // Reached only through a break, with id set to whichever of the two lookups returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
