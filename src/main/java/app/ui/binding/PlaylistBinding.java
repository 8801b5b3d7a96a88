/*
 * Binds the playlist layout, a FrameLayout root holding the LinearLayout emptyImage and a
 * RecyclerView. bind looks up emptyImage first, then the list, and throws a NullPointerException
 * naming the first id it cannot find; the binding is built only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

public final class PlaylistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the layout id playlistEmptyImage; the field name differs from the id.
   */
  @NonNull
  public final LinearLayout emptyImage;

  /**
   * Found under the layout id playlistListView, though the field is named playlistView.
   */
  @NonNull
  public final RecyclerView playlistView;

  private PlaylistBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout playlistEmptyImage,
      @NonNull RecyclerView playlistListView) {
    this.rootView = rootView;
    this.emptyImage = playlistEmptyImage;
    this.playlistView = playlistListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but never attached by the inflater, so root is
    // always the layout's own root.
    View root = inflater.inflate(R.layout.activity_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.playlistEmptyImage;
      LinearLayout playlistEmptyImage = (LinearLayout) rootView.findViewById(id);
      if (playlistEmptyImage == null) {
        break missingId;
      }

      id = R.id.playlistListView;
      RecyclerView playlistListView = (RecyclerView) rootView.findViewById(id);
      if (playlistListView == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after both lookups have succeeded.
      return new PlaylistBinding((FrameLayout) rootView, playlistEmptyImage, playlistListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
