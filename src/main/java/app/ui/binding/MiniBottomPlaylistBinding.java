/*
 * Wraps the mini bottom playlist panel inflated from `R.layout.layout_mini_bottom_playlist`.
 * `inflate` creates and optionally attaches the tree, then `bind` finds 9 child views and stores
 * them with the `FrameLayout` root. These include a playlist list, an empty-state container, a
 * thumbnail, a title and action buttons. Instances hold only view references. A missing ID makes
 * `bind` throw a `NullPointerException` naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.CornerImageView;

/**
 * Built only by `bind`, so every exposed field refers to a view that was found in the tree.
 */
public final class MiniBottomPlaylistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain `View`, so any widget type at this ID is accepted.
   */
  @NonNull
  public final View blackView;

  @NonNull
  public final AppCompatImageView buttonAddNewCircle;

  @NonNull
  public final AppCompatTextView buttonAddNewPlaylist;

  @NonNull
  public final AppCompatTextView buttonDone;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout emptyImageContainer;

  @NonNull
  public final RecyclerView playlistListView;

  @NonNull
  public final AppCompatTextView songTitle;

  @NonNull
  public final CornerImageView thumbImage;

  /**
   * Private, reached only from `bind` after all 9 lookups returned non-null views.
   */
  private MiniBottomPlaylistBinding(@NonNull FrameLayout rootView, @NonNull View blackView,
      @NonNull AppCompatImageView buttonAddNewCircle,
      @NonNull AppCompatTextView buttonAddNewPlaylist, @NonNull AppCompatTextView buttonDone,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout emptyImageContainer,
      @NonNull RecyclerView playlistListView, @NonNull AppCompatTextView songTitle,
      @NonNull CornerImageView thumbImage) {
    this.rootView = rootView;
    this.blackView = blackView;
    this.buttonAddNewCircle = buttonAddNewCircle;
    this.buttonAddNewPlaylist = buttonAddNewPlaylist;
    this.buttonDone = buttonDone;
    this.contentContainer = contentContainer;
    this.emptyImageContainer = emptyImageContainer;
    this.playlistListView = playlistListView;
    this.songTitle = songTitle;
    this.thumbImage = thumbImage;
  }

  /**
   * Returns the exact view given to `bind`. After `inflate`, this is the layout's top view rather
   * than any parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniBottomPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniBottomPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `false` here makes `inflate` return the layout root, which `bind` needs. When
    // `attachToParent` is `true`, `parent` must be non-null.
    View root = inflater.inflate(R.layout.layout_mini_bottom_playlist, parent, false);
    if (attachToParent) {
      // Attachment happens before `bind`, so the panel stays in `parent` even if a lookup then
      // fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniBottomPlaylistBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends the lookup.
    int id;
    // Each step records its ID in `id` before searching, so a break leaves `id` naming the failed
    // view. Lookups follow the listed order and end at the first null.
    missingId: {
      id = R.id.blackView;
      // No cast is needed, unlike the other lookups, so only a missing ID can fail here.
      View blackView = rootView.findViewById(id);
      if (blackView == null) {
        break missingId;
      }

      id = R.id.buttonAddNewCircle;
      AppCompatImageView buttonAddNewCircle = (AppCompatImageView) rootView.findViewById(id);
      if (buttonAddNewCircle == null) {
        break missingId;
      }

      id = R.id.buttonAddNewPlaylist;
      AppCompatTextView buttonAddNewPlaylist = (AppCompatTextView) rootView.findViewById(id);
      if (buttonAddNewPlaylist == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      AppCompatTextView buttonDone = (AppCompatTextView) rootView.findViewById(id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = (LinearLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emptyImageContainer;
      LinearLayout emptyImageContainer = (LinearLayout) rootView.findViewById(id);
      if (emptyImageContainer == null) {
        break missingId;
      }

      id = R.id.playlistListView;
      RecyclerView playlistListView = (RecyclerView) rootView.findViewById(id);
      if (playlistListView == null) {
        break missingId;
      }

      id = R.id.songTitle;
      AppCompatTextView songTitle = (AppCompatTextView) rootView.findViewById(id);
      if (songTitle == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      // `CornerImageView` is the app's own type. The layout element must match it, or this cast
      // throws `ClassCastException`.
      CornerImageView thumbImage = (CornerImageView) rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      // Reached only when all 9 views were found. The root must be a `FrameLayout` or this cast
      // throws.
      return new MiniBottomPlaylistBinding((FrameLayout) rootView, blackView, buttonAddNewCircle,
          buttonAddNewPlaylist, buttonDone, contentContainer, emptyImageContainer, playlistListView,
          songTitle, thumbImage);
    }
    // Example: if `thumbImage` is absent, 8 lookups pass, the ninth breaks with `id =
    // R.id.thumbImage`, and the message ends in `package:id/thumbImage`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
