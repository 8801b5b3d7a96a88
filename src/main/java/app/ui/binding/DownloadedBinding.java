/*
 * Holds references to the views of activity_downloaded under a RelativeLayout root: a permission
 * request button, an empty-list image, a folder label and the song RecyclerView. Both inflate
 * methods lead to bind, which builds the holder only when all four children are found and
 * otherwise throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

/** Binds raw layout activity_downloaded. */
public final class DownloadedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView buttonRequestStoragePermission;

  @NonNull
  public final AppCompatImageView deviceItemListEmptyImage;

  @NonNull
  public final AppCompatTextView folderLocationLabel;

  @NonNull
  public final RecyclerView songListView;

  private DownloadedBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView buttonRequestStoragePermission,
      @NonNull AppCompatImageView deviceItemListEmptyImage,
      @NonNull AppCompatTextView folderLocationLabel, @NonNull RecyclerView songListView) {
    this.rootView = rootView;
    this.buttonRequestStoragePermission = buttonRequestStoragePermission;
    this.deviceItemListEmptyImage = deviceItemListEmptyImage;
    this.folderLocationLabel = folderLocationLabel;
    this.songListView = songListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached; the
   * caller must place getRoot() in a container itself.
   */
  @NonNull
  public static DownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root. Attaching, if
    // asked for, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_downloaded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null. For example, a missing
    // deviceItemListEmptyImage leaves id at R.id.deviceItemListEmptyImage and skips the last two
    // checks.
    missingId: {
      id = R.id.buttonRequestStoragePermission;
      AppCompatTextView buttonRequestStoragePermission = rootView.findViewById(id);
      if (buttonRequestStoragePermission == null) {
        break missingId;
      }

      id = R.id.deviceItemListEmptyImage;
      AppCompatImageView deviceItemListEmptyImage = rootView.findViewById(id);
      if (deviceItemListEmptyImage == null) {
        break missingId;
      }

      id = R.id.folderLocationLabel;
      AppCompatTextView folderLocationLabel = rootView.findViewById(id);
      if (folderLocationLabel == null) {
        break missingId;
      }

      id = R.id.songListView;
      RecyclerView songListView = rootView.findViewById(id);
      if (songListView == null) {
        break missingId;
      }

      // Because the cast comes here, a root that is not a RelativeLayout throws ClassCastException
      // only after all four children were found.
      return new DownloadedBinding((RelativeLayout) rootView, buttonRequestStoragePermission,
          deviceItemListEmptyImage, folderLocationLabel, songListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
