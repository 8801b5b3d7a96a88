/*
 * Wraps the views of the dialog_play_or_add_to_queue layout in typed fields so callers can reach
 * them without repeated lookups. inflate builds the view tree from the layout and hands its root
 * to bind, and bind can also be called on a root inflated elsewhere. bind resolves five child
 * views by ID and builds the instance through the private constructor, so each public field is set
 * once and is never null afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.CornerImageView;

public final class DialogPlayOrAddToQueueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackView;

  @NonNull
  public final LinearLayout buttonAddToQueue;

  @NonNull
  public final LinearLayout buttonPlay;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CornerImageView thumbImage;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private DialogPlayOrAddToQueueBinding(@NonNull FrameLayout rootView, @NonNull View blackView,
      @NonNull LinearLayout buttonAddToQueue, @NonNull LinearLayout buttonPlay,
      @NonNull FrameLayout contentContainer, @NonNull CornerImageView thumbImage) {
    this.rootView = rootView;
    this.blackView = blackView;
    this.buttonAddToQueue = buttonAddToQueue;
    this.buttonPlay = buttonPlay;
    this.contentContainer = contentContainer;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayOrAddToQueueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayOrAddToQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, with attaching
    // left to addView below; if attachToParent is true and parent is null, that call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_play_or_add_to_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayOrAddToQueueBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup stores its ID and breaks out to the throw below, so only the first missing
    // view in this order is reported: if buttonPlay and thumbImage are both absent, the message
    // names buttonPlay.
    missingId: {
      View blackView = rootView.findViewById(R.id.blackView);
      if (blackView == null) {
        id = R.id.blackView;
        break missingId;
      }

      LinearLayout buttonAddToQueue = (LinearLayout) rootView.findViewById(R.id.buttonAddToQueue);
      if (buttonAddToQueue == null) {
        id = R.id.buttonAddToQueue;
        break missingId;
      }

      LinearLayout buttonPlay = (LinearLayout) rootView.findViewById(R.id.buttonPlay);
      if (buttonPlay == null) {
        id = R.id.buttonPlay;
        break missingId;
      }

      FrameLayout contentContainer = (FrameLayout) rootView.findViewById(R.id.contentContainer);
      if (contentContainer == null) {
        id = R.id.contentContainer;
        break missingId;
      }

      CornerImageView thumbImage = (CornerImageView) rootView.findViewById(R.id.thumbImage);
      if (thumbImage == null) {
        id = R.id.thumbImage;
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with any other root class fails here with
      // ClassCastException rather than a missing-view error.
      return new DialogPlayOrAddToQueueBinding((FrameLayout) rootView, blackView, buttonAddToQueue,
          buttonPlay, contentContainer, thumbImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
