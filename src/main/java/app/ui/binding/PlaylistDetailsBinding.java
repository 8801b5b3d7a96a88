/*
 * Binds the playlist-details layout: a RelativeLayout root with a LinearLayout container, four
 * AppCompatTextViews and a RecyclerView, each exposed as a public final field named the same as
 * its id. inflate builds the root and hands it to bind, which looks up the six children in
 * alphabetical order of id and builds the binding only when every lookup succeeds. The first
 * missing id stops the search and is reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

public final class PlaylistDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout detailsContainer;

  /**
   * Typed as AppCompatTextView, so the layout element with this id must be that class or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final AppCompatTextView downloadButton;

  @NonNull
  public final AppCompatTextView labelCount;

  @NonNull
  public final AppCompatTextView labelPlaylistName;

  @NonNull
  public final AppCompatTextView playAllButton;

  @NonNull
  public final RecyclerView songListView;

  private PlaylistDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout detailsContainer, @NonNull AppCompatTextView downloadButton,
      @NonNull AppCompatTextView labelCount, @NonNull AppCompatTextView labelPlaylistName,
      @NonNull AppCompatTextView playAllButton, @NonNull RecyclerView songListView) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.downloadButton = downloadButton;
    this.labelCount = labelCount;
    this.labelPlaylistName = labelPlaylistName;
    this.playAllButton = playAllButton;
    this.songListView = songListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaylistDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the inflater returns the root itself; addView below attaches it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_playlist_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.detailsContainer;
      LinearLayout detailsContainer = (LinearLayout) rootView.findViewById(id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      // The cast happens before the null check, so a view of another type under this id throws
      // ClassCastException rather than the missing-id error.
      AppCompatTextView downloadButton = (AppCompatTextView) rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.labelCount;
      AppCompatTextView labelCount = (AppCompatTextView) rootView.findViewById(id);
      if (labelCount == null) {
        break missingId;
      }

      id = R.id.labelPlaylistName;
      AppCompatTextView labelPlaylistName = (AppCompatTextView) rootView.findViewById(id);
      if (labelPlaylistName == null) {
        break missingId;
      }

      id = R.id.playAllButton;
      AppCompatTextView playAllButton = (AppCompatTextView) rootView.findViewById(id);
      if (playAllButton == null) {
        break missingId;
      }

      id = R.id.songListView;
      RecyclerView songListView = (RecyclerView) rootView.findViewById(id);
      if (songListView == null) {
        break missingId;
      }

      return new PlaylistDetailsBinding((RelativeLayout) rootView, detailsContainer, downloadButton,
          labelCount, labelPlaylistName, playAllButton, songListView);
    }
    // id still holds whichever lookup broke out, for example songListView if only the list is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
