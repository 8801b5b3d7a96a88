/*
 * Binds the item_playlist_in_main layout, which has a LinearLayout root, four CornerImageView
 * image parts, a play-all control and title and subtitle text views. inflate builds the tree and
 * delegates to bind. bind resolves all seven IDs one after another and stops at the first null.
 * The constructor stores each view in its field, so a returned binding never has a null field.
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

public final class ItemPlaylistInMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as an AppCompatTextView, so this play-all control is a text view; any click handling a
   * caller adds goes on that text view.
   */
  @NonNull
  public final AppCompatTextView buttonPlayAll;

  @NonNull
  public final CornerImageView imagePartFour;

  @NonNull
  public final CornerImageView imagePartOne;

  @NonNull
  public final CornerImageView imagePartThree;

  @NonNull
  public final CornerImageView imagePartTwo;

  @NonNull
  public final AppCompatTextView playlistSongTitle;

  @NonNull
  public final AppCompatTextView subTitle;

  private ItemPlaylistInMainBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView buttonPlayAll, @NonNull CornerImageView imagePartFour,
      @NonNull CornerImageView imagePartOne, @NonNull CornerImageView imagePartThree,
      @NonNull CornerImageView imagePartTwo, @NonNull AppCompatTextView playlistSongTitle,
      @NonNull AppCompatTextView subTitle) {
    this.rootView = rootView;
    this.buttonPlayAll = buttonPlayAll;
    this.imagePartFour = imagePartFour;
    this.imagePartOne = imagePartOne;
    this.imagePartThree = imagePartThree;
    this.imagePartTwo = imagePartTwo;
    this.playlistSongTitle = playlistSongTitle;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistInMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistInMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets fitting layout params; attaching happens
    // separately through addView.
    View root = inflater.inflate(R.layout.item_playlist_in_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistInMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      AppCompatTextView buttonPlayAll = (AppCompatTextView) rootView.findViewById(R.id.buttonPlayAll);
      if (buttonPlayAll == null) {
        id = R.id.buttonPlayAll;
        break missingId;
      }

      // The image parts are looked up in the order four, one, three, two. The order only affects
      // which ID the exception names when several are missing: if imagePartOne and imagePartTwo
      // are both absent, it names imagePartOne.
      CornerImageView imagePartFour = (CornerImageView) rootView.findViewById(R.id.imagePartFour);
      if (imagePartFour == null) {
        id = R.id.imagePartFour;
        break missingId;
      }

      CornerImageView imagePartOne = (CornerImageView) rootView.findViewById(R.id.imagePartOne);
      if (imagePartOne == null) {
        id = R.id.imagePartOne;
        break missingId;
      }

      CornerImageView imagePartThree = (CornerImageView) rootView.findViewById(R.id.imagePartThree);
      if (imagePartThree == null) {
        id = R.id.imagePartThree;
        break missingId;
      }

      CornerImageView imagePartTwo = (CornerImageView) rootView.findViewById(R.id.imagePartTwo);
      if (imagePartTwo == null) {
        id = R.id.imagePartTwo;
        break missingId;
      }

      AppCompatTextView playlistSongTitle = (AppCompatTextView) rootView.findViewById(R.id.playlistSongTitle);
      if (playlistSongTitle == null) {
        id = R.id.playlistSongTitle;
        break missingId;
      }

      AppCompatTextView subTitle = (AppCompatTextView) rootView.findViewById(R.id.subTitle);
      if (subTitle == null) {
        id = R.id.subTitle;
        break missingId;
      }

      // All four image parts share the type CornerImageView, so swapping two of these arguments
      // would still compile but put the wrong view in each field; the order must match the
      // constructor's parameters.
      return new ItemPlaylistInMainBinding((LinearLayout) rootView, buttonPlayAll, imagePartFour,
          imagePartOne, imagePartThree, imagePartTwo, playlistSongTitle, subTitle);
    }
    // The numeric ID is turned into its resource name so the failure names the missing view
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
