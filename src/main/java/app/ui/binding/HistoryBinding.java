/*
 * Holds references to the views of activity_history, whose root is a SwipeRefreshLayout holding an
 * empty-state container and a song RecyclerView. Both inflate methods lead to bind. bind finds the
 * two children by id, reuses the root as swipeRefreshLayout, and throws NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

/** Binds raw layout activity_history. */
public final class HistoryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout emptyImageContainer;

  @NonNull
  public final RecyclerView songListView;

  /**
   * Same object as rootView, exposed publicly; getRoot returns it too.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private HistoryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout emptyImageContainer, @NonNull RecyclerView songListView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyImageContainer = emptyImageContainer;
    this.songListView = songListView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation itself never attaches the view. If attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only the two children are looked up; the root is never searched for by id, so bind requires
    // no particular id on it.
    missingId: {
      id = R.id.emptyImageContainer;
      LinearLayout emptyImageContainer = rootView.findViewById(id);
      if (emptyImageContainer == null) {
        break missingId;
      }

      id = R.id.songListView;
      RecyclerView songListView = rootView.findViewById(id);
      if (songListView == null) {
        break missingId;
      }

      // The root view itself is the swipe refresh layout.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // Both casts to SwipeRefreshLayout come after the lookups, so a missing child is reported
      // before a wrong root type raises ClassCastException.
      return new HistoryBinding((SwipeRefreshLayout) rootView, emptyImageContainer, songListView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
