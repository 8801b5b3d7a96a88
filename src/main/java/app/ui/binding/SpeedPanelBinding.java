/*
 * Inflates the layout_speed_pannel layout and holds typed references to its overlay view, content
 * container, speed list and seek bar. Each inflate overload delegates to bind. bind looks up the
 * four ids in a fixed order and throws NullPointerException naming the first missing one, then
 * casts the root to FrameLayout for the private constructor. The binding keeps those same view
 * objects for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

public final class SpeedPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RecyclerView speedListView;

  @NonNull
  public final AppCompatSeekBar speedSeekBar;

  private SpeedPanelBinding(@NonNull FrameLayout rootView, @NonNull View blackView,
      @NonNull LinearLayout contentContainer, @NonNull RecyclerView speedListView,
      @NonNull AppCompatSeekBar speedSeekBar) {
    this.rootView = rootView;
    this.blackView = blackView;
    this.contentContainer = contentContainer;
    this.speedListView = speedListView;
    this.speedSeekBar = speedSeekBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, with false
    // leaving it detached. The addView below attaches it when asked.
    View root = inflater.inflate(R.layout.layout_speed_pannel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first sets id, so a break leaves the first absent one. For example, if
    // speedListView and speedSeekBar are both missing, only speedListView is named.
    missingId: {
      id = R.id.blackView;
      View blackView = rootView.findViewById(id);
      if (blackView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.speedListView;
      RecyclerView speedListView = rootView.findViewById(id);
      if (speedListView == null) {
        break missingId;
      }

      id = R.id.speedSeekBar;
      AppCompatSeekBar speedSeekBar = rootView.findViewById(id);
      if (speedSeekBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even though all four children
      // were found.
      return new SpeedPanelBinding((FrameLayout) rootView, blackView, contentContainer,
          speedListView, speedSeekBar);
    }
    // getResourceName yields package:type/entry, so the message ends in something like
    // id/speedSeekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
