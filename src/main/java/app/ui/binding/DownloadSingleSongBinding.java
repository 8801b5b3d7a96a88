/*
 * Holds references to the views of activity_download_single_song under a NestedScrollView root.
 * These are the song title and subtitle, size and folder labels, the download button, an info
 * container, a CornerImageView thumbnail and a NativeAdMax view. Both inflate methods end in bind,
 * which resolves the eight children by id and builds the holder only when every one is found;
 * otherwise it throws NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.CornerImageView;
import com.ixvilix.musicdownloades.native_ad.NativeAdMax;

/** Binds raw layout activity_download_single_song. */
public final class DownloadSingleSongBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView contentSizeLabel;

  @NonNull
  public final AppCompatTextView downloadButton;

  @NonNull
  public final AppCompatTextView folderLocationLabel;

  @NonNull
  public final LinearLayout infoContainer;

  /**
   * Required like any other child: bind needs the layout to contain a NativeAdMax with this id, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final NativeAdMax maxNativeAdView;

  @NonNull
  public final AppCompatTextView songTitle;

  @NonNull
  public final AppCompatTextView subSongTitle;

  @NonNull
  public final CornerImageView thumbImage;

  private DownloadSingleSongBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView contentSizeLabel, @NonNull AppCompatTextView downloadButton,
      @NonNull AppCompatTextView folderLocationLabel, @NonNull LinearLayout infoContainer,
      @NonNull NativeAdMax maxNativeAdView, @NonNull AppCompatTextView songTitle,
      @NonNull AppCompatTextView subSongTitle, @NonNull CornerImageView thumbImage) {
    this.rootView = rootView;
    this.contentSizeLabel = contentSizeLabel;
    this.downloadButton = downloadButton;
    this.folderLocationLabel = folderLocationLabel;
    this.infoContainer = infoContainer;
    this.maxNativeAdView = maxNativeAdView;
    this.songTitle = songTitle;
    this.subSongTitle = subSongTitle;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadSingleSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadSingleSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the view; a non-null parent only supplies the root's layout
    // params. If attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_download_single_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadSingleSongBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The eight lookups run in a fixed order and the block is left at the first null, so later ids
    // are never checked. For example, a layout without subSongTitle reports R.id.subSongTitle even
    // if thumbImage is also absent.
    missingId: {
      id = R.id.contentSizeLabel;
      AppCompatTextView contentSizeLabel = rootView.findViewById(id);
      if (contentSizeLabel == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      AppCompatTextView downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.folderLocationLabel;
      AppCompatTextView folderLocationLabel = rootView.findViewById(id);
      if (folderLocationLabel == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.maxNativeAdView;
      NativeAdMax maxNativeAdView = rootView.findViewById(id);
      if (maxNativeAdView == null) {
        break missingId;
      }

      id = R.id.songTitle;
      AppCompatTextView songTitle = rootView.findViewById(id);
      if (songTitle == null) {
        break missingId;
      }

      id = R.id.subSongTitle;
      AppCompatTextView subSongTitle = rootView.findViewById(id);
      if (subSongTitle == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      CornerImageView thumbImage = rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after every lookup has succeeded, so a root of the
      // wrong type surfaces here as ClassCastException.
      return new DownloadSingleSongBinding((NestedScrollView) rootView, contentSizeLabel,
          downloadButton, folderLocationLabel, infoContainer, maxNativeAdView, songTitle,
          subSongTitle, thumbImage);
    }
    // Converts the numeric id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
