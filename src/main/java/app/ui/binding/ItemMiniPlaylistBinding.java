/*
 * Binds the item_mini_playlist layout: a LinearLayout root holding a checkBox view and title and
 * subtitle text views. inflate creates the view tree and passes its root to bind. bind resolves
 * the three IDs in turn and either returns a fully populated binding or throws, naming the first
 * view it could not find.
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

public final class ItemMiniPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View, so bind does no type check on it beyond null.
   */
  @NonNull
  public final View checkBox;

  @NonNull
  public final AppCompatTextView playlistSubtitle;

  @NonNull
  public final AppCompatTextView playlistTitle;

  private ItemMiniPlaylistBinding(@NonNull LinearLayout rootView, @NonNull View checkBox,
      @NonNull AppCompatTextView playlistSubtitle, @NonNull AppCompatTextView playlistTitle) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.playlistSubtitle = playlistSubtitle;
    this.playlistTitle = playlistTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiniPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiniPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or the addView call below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_mini_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiniPlaylistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View checkBox = rootView.findViewById(R.id.checkBox);
      if (checkBox == null) {
        id = R.id.checkBox;
        break missingId;
      }

      // The subtitle is checked before the title, so if both are absent the exception names
      // playlistSubtitle.
      AppCompatTextView playlistSubtitle = (AppCompatTextView) rootView.findViewById(R.id.playlistSubtitle);
      if (playlistSubtitle == null) {
        id = R.id.playlistSubtitle;
        break missingId;
      }

      AppCompatTextView playlistTitle = (AppCompatTextView) rootView.findViewById(R.id.playlistTitle);
      if (playlistTitle == null) {
        id = R.id.playlistTitle;
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout.
      return new ItemMiniPlaylistBinding((LinearLayout) rootView, checkBox, playlistSubtitle,
          playlistTitle);
    }
    // id always holds a real ID here, because the only way to reach this point is through one of
    // the three breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
