/*
 * Holds references to the views of layout_mini_bottom_playing_view under a LinearLayout root.
 * These are a close button, a play/pause icon, a SimpleProgressBar, a CornerImageView thumbnail, a
 * title container, and title and subtitle text views. Both inflate methods lead to bind, which
 * resolves all seven children by id and builds the holder only when each is found; otherwise it
 * throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.CornerImageView;
import com.ixvilix.musicdownloades.custom_view.SimpleProgressBar;

/** Binds raw layout layout_mini_bottom_playing_view. */
public final class MiniBottomPlayingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final AppCompatImageView icPlayAndPauseInNowPlaying;

  @NonNull
  public final SimpleProgressBar simpleTimeProgress;

  @NonNull
  public final AppCompatTextView subTitleInNowPlaying;

  @NonNull
  public final CornerImageView thumbInNowPlaying;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final AppCompatTextView titleInNowPlaying;

  /**
   * Arguments must come in the same order as the call at the end of bind. buttonClose and
   * icPlayAndPauseInNowPlaying share a type, as do the two text views, so a swap would compile
   * unnoticed.
   */
  private MiniBottomPlayingViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView buttonClose,
      @NonNull AppCompatImageView icPlayAndPauseInNowPlaying,
      @NonNull SimpleProgressBar simpleTimeProgress,
      @NonNull AppCompatTextView subTitleInNowPlaying,
      @NonNull CornerImageView thumbInNowPlaying, @NonNull LinearLayout titleContainer,
      @NonNull AppCompatTextView titleInNowPlaying) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.icPlayAndPauseInNowPlaying = icPlayAndPauseInNowPlaying;
    this.simpleTimeProgress = simpleTimeProgress;
    this.subTitleInNowPlaying = subTitleInNowPlaying;
    this.thumbInNowPlaying = thumbInNowPlaying;
    this.titleContainer = titleContainer;
    this.titleInNowPlaying = titleInNowPlaying;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no parent layout params; the
   * caller must add getRoot() to a container.
   */
  @NonNull
  public static MiniBottomPlayingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniBottomPlayingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so root is always the inflated layout. parent, if given,
    // only shapes its layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mini_bottom_playing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniBottomPlayingViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The seven lookups run in a fixed order and stop at the first null. For example, if
    // titleContainer is absent, id holds R.id.titleContainer at the break and titleInNowPlaying is
    // never checked.
    missingId: {
      id = R.id.buttonClose;
      AppCompatImageView buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.icPlayAndPauseInNowPlaying;
      AppCompatImageView icPlayAndPauseInNowPlaying = rootView.findViewById(id);
      if (icPlayAndPauseInNowPlaying == null) {
        break missingId;
      }

      id = R.id.simpleTimeProgress;
      SimpleProgressBar simpleTimeProgress = rootView.findViewById(id);
      if (simpleTimeProgress == null) {
        break missingId;
      }

      id = R.id.subTitleInNowPlaying;
      AppCompatTextView subTitleInNowPlaying = rootView.findViewById(id);
      if (subTitleInNowPlaying == null) {
        break missingId;
      }

      id = R.id.thumbInNowPlaying;
      CornerImageView thumbInNowPlaying = rootView.findViewById(id);
      if (thumbInNowPlaying == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleInNowPlaying;
      AppCompatTextView titleInNowPlaying = rootView.findViewById(id);
      if (titleInNowPlaying == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup succeeds, so a root of another type
      // gives ClassCastException rather than the missing-id message.
      return new MiniBottomPlayingViewBinding((LinearLayout) rootView, buttonClose,
          icPlayAndPauseInNowPlaying, simpleTimeProgress, subTitleInNowPlaying, thumbInNowPlaying,
          titleContainer, titleInNowPlaying);
    }
    // The id left by the break becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
