/*
 * Holds references to the two text buttons and the RecyclerView of activity_download_multi_songs
 * under a RelativeLayout root. Both inflate methods end in bind. bind checks that each of the
 * three views exists before building the holder, and throws NullPointerException naming the first
 * missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

/** Binds raw layout activity_download_multi_songs. */
public final class DownloadMultiSongsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView checkAllButton;

  @NonNull
  public final AppCompatTextView downloadButton;

  @NonNull
  public final RecyclerView downloadDetailsListView;

  private DownloadMultiSongsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView checkAllButton, @NonNull AppCompatTextView downloadButton,
      @NonNull RecyclerView downloadDetailsListView) {
    this.rootView = rootView;
    this.checkAllButton = checkAllButton;
    this.downloadButton = downloadButton;
    this.downloadDetailsListView = downloadDetailsListView;
  }

  /**
   * Narrows the View return type declared by ViewBinding to RelativeLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadMultiSongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadMultiSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the view; passing parent here only shapes the root's layout
    // params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_download_multi_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadMultiSongsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Views are checked in the order checkAllButton, downloadButton, downloadDetailsListView. At
    // the first null, control breaks out with id still set to that view's id.
    missingId: {
      id = R.id.checkAllButton;
      AppCompatTextView checkAllButton = rootView.findViewById(id);
      if (checkAllButton == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      AppCompatTextView downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.downloadDetailsListView;
      RecyclerView downloadDetailsListView = rootView.findViewById(id);
      if (downloadDetailsListView == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all lookups succeed, so a root of another type
      // yields ClassCastException rather than the missing-id message.
      return new DownloadMultiSongsBinding((RelativeLayout) rootView, checkAllButton,
          downloadButton, downloadDetailsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
