/*
 * Binds the now-playing list layout: a FrameLayout root holding one RecyclerView, which bind finds
 * by id and exposes as nowPlayingListView. If the id is absent under the given root, bind throws a
 * NullPointerException naming the id instead of building the binding.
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

public final class NowPlayingListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found anywhere under the root by findViewById, not only as a direct child.
   */
  @NonNull
  public final RecyclerView nowPlayingListView;

  private NowPlayingListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView nowPlayingListView) {
    this.rootView = rootView;
    this.nowPlayingListView = nowPlayingListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NowPlayingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NowPlayingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends its layout params to the root; addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.layout_page_now_playing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NowPlayingListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.nowPlayingListView;
      RecyclerView nowPlayingListView = (RecyclerView) rootView.findViewById(id);
      if (nowPlayingListView == null) {
        break missingId;
      }

      return new NowPlayingListBinding((FrameLayout) rootView, nowPlayingListView);
    }
    // Reached only through the break, so id still holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
