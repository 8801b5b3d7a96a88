/*
 * Gives typed access to the checkBox, size label, thumbnail and title views of the
 * item_download_multi_song layout, whose root is a RelativeLayout. inflate creates the tree and
 * hands it to bind. bind looks up the four children in field order and builds the binding only
 * when every one is found. The constructor is private, so each instance has all four fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.CornerImageView;

public final class ItemDownloadMultiSongBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so any view class under this ID passes bind; a caller that needs a
   * specific widget type must cast it.
   */
  @NonNull
  public final View checkBox;

  @NonNull
  public final AppCompatTextView contentSizeLabel;

  @NonNull
  public final CornerImageView imageThumb;

  @NonNull
  public final AppCompatTextView songTile;

  private ItemDownloadMultiSongBinding(@NonNull RelativeLayout rootView, @NonNull View checkBox,
      @NonNull AppCompatTextView contentSizeLabel, @NonNull CornerImageView imageThumb,
      @NonNull AppCompatTextView songTile) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contentSizeLabel = contentSizeLabel;
    this.imageThumb = imageThumb;
    this.songTile = songTile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadMultiSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadMultiSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root for that container, while attaching is
    // left to addView below.
    View root = inflater.inflate(R.layout.item_download_multi_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadMultiSongBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No cast is applied to this lookup, so the only way it can fail is by returning null.
      View checkBox = rootView.findViewById(R.id.checkBox);
      if (checkBox == null) {
        id = R.id.checkBox;
        break missingId;
      }

      AppCompatTextView contentSizeLabel = (AppCompatTextView) rootView.findViewById(R.id.contentSizeLabel);
      if (contentSizeLabel == null) {
        id = R.id.contentSizeLabel;
        break missingId;
      }

      CornerImageView imageThumb = (CornerImageView) rootView.findViewById(R.id.imageThumb);
      if (imageThumb == null) {
        id = R.id.imageThumb;
        break missingId;
      }

      // The ID is songTile, and bind looks up that exact ID.
      AppCompatTextView songTile = (AppCompatTextView) rootView.findViewById(R.id.songTile);
      if (songTile == null) {
        id = R.id.songTile;
        break missingId;
      }

      // The root must be a RelativeLayout; any other root class throws ClassCastException here,
      // after all four lookups have succeeded.
      return new ItemDownloadMultiSongBinding((RelativeLayout) rootView, checkBox, contentSizeLabel,
          imageThumb, songTile);
    }
    // The message carries the full resource name of the first missing ID, in the order checked
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
