/*
 * Binds the item_song layout, which has a RelativeLayout root and six children: a LinearLayout
 * container, a menu image button, a thumbnail, and title, subtitle and time text views. inflate
 * creates the tree and hands the root to bind. bind checks every ID and constructs the binding
 * only after all six lookups succeed, so every public field of the result is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.CornerImageView;

public final class ItemSongBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a LinearLayout, so bind rejects any other container class under this ID with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout labelTimeContainer;

  /**
   * An AppCompatImageView rather than a CornerImageView, unlike the thumbnail below.
   */
  @NonNull
  public final AppCompatImageView moreMenuButton;

  @NonNull
  public final AppCompatTextView songTile;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final CornerImageView thumbImage;

  @NonNull
  public final AppCompatTextView timeLabel;

  private ItemSongBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout labelTimeContainer, @NonNull AppCompatImageView moreMenuButton,
      @NonNull AppCompatTextView songTile, @NonNull AppCompatTextView subTitle,
      @NonNull CornerImageView thumbImage, @NonNull AppCompatTextView timeLabel) {
    this.rootView = rootView;
    this.labelTimeContainer = labelTimeContainer;
    this.moreMenuButton = moreMenuButton;
    this.songTile = songTile;
    this.subTitle = subTitle;
    this.thumbImage = thumbImage;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout labelTimeContainer = (LinearLayout) rootView.findViewById(R.id.labelTimeContainer);
      if (labelTimeContainer == null) {
        id = R.id.labelTimeContainer;
        break missingId;
      }

      AppCompatImageView moreMenuButton = (AppCompatImageView) rootView.findViewById(R.id.moreMenuButton);
      if (moreMenuButton == null) {
        id = R.id.moreMenuButton;
        break missingId;
      }

      // The ID is songTile, and bind looks up that exact ID.
      AppCompatTextView songTile = (AppCompatTextView) rootView.findViewById(R.id.songTile);
      if (songTile == null) {
        id = R.id.songTile;
        break missingId;
      }

      AppCompatTextView subTitle = (AppCompatTextView) rootView.findViewById(R.id.subTitle);
      if (subTitle == null) {
        id = R.id.subTitle;
        break missingId;
      }

      CornerImageView thumbImage = (CornerImageView) rootView.findViewById(R.id.thumbImage);
      if (thumbImage == null) {
        id = R.id.thumbImage;
        break missingId;
      }

      AppCompatTextView timeLabel = (AppCompatTextView) rootView.findViewById(R.id.timeLabel);
      if (timeLabel == null) {
        id = R.id.timeLabel;
        break missingId;
      }

      // songTile, subTitle and timeLabel are all AppCompatTextView, so the compiler cannot catch
      // these arguments being passed out of order; their positions must follow the constructor's
      // parameters.
      return new ItemSongBinding((RelativeLayout) rootView, labelTimeContainer, moreMenuButton,
          songTile, subTitle, thumbImage, timeLabel);
    }
    // Because of the order above, the first missing ID is the one reported: if moreMenuButton and
    // timeLabel are both absent, the message names moreMenuButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
