/*
 * Inflates the layout_page_recommend_list layout and exposes its single RecyclerView as
 * songListView. Both inflate overloads end in bind, which finds that one id under the root and
 * then casts the root to FrameLayout. bind throws NullPointerException naming the id if the view
 * is absent, and ClassCastException if the root has another type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

public final class RecommendListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView songListView;

  private RecommendListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView songListView) {
    this.rootView = rootView;
    this.songListView = songListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while false keeps it detached. The addView
    // below attaches it only if requested.
    View root = inflater.inflate(R.layout.layout_page_recommend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, a break always means songListView was not found.
    missingId: {
      id = R.id.songListView;
      RecyclerView songListView = rootView.findViewById(id);
      if (songListView == null) {
        break missingId;
      }

      return new RecommendListBinding((FrameLayout) rootView, songListView);
    }
    // getResourceName returns the package:type/entry name, ending in id/songListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
