/*
 * Wraps the main screen's view tree. `inflate` builds it from `R.layout.activity_main`, optionally
 * adds it to a parent, and passes the root to `bind`. `bind` finds the 19 child views by ID, casts
 * each to its expected type and passes them to the private constructor. Callers then reach those
 * views through public final fields, and the `RelativeLayout` root through `getRoot`, without
 * doing their own lookups. Instances share no state. A layout missing any of the 19 IDs makes
 * `bind` throw a `NullPointerException` naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.native_ad.NativeAdMax;

/**
 * Holds direct references into one inflated view tree. Instances are built only by `bind`, so each
 * field is set once and holds a view that was actually found.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the exact view handed to `bind`. It is kept private and exposed only through
   * `getRoot`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout buttonDownloadFolder;

  @NonNull
  public final FrameLayout buttonFeedback;

  @NonNull
  public final FrameLayout buttonHistory;

  @NonNull
  public final AppCompatTextView buttonRequestStoragePermission;

  @NonNull
  public final AppCompatTextView buttonSearch;

  @NonNull
  public final FrameLayout buttonSettings;

  @NonNull
  public final AppCompatTextView buttonShowAllPlaylist;

  @NonNull
  public final AppCompatTextView buttonShowAllSongInDevice;

  @NonNull
  public final RecyclerView channelListView;

  @NonNull
  public final FrameLayout channelTopicTitleContainer;

  @NonNull
  public final AppCompatImageView deviceItemListEmptyImage;

  @NonNull
  public final AppCompatTextView labelTitle;

  /**
   * Typed as the app's `NativeAdMax` view. The element at this ID must be that class or a
   * subclass, or the cast in `bind` throws `ClassCastException`.
   */
  @NonNull
  public final NativeAdMax maxNativeAdView;

  @NonNull
  public final LinearLayout playlistEmptyImage;

  @NonNull
  public final RecyclerView playlistListView;

  @NonNull
  public final RecyclerView songInDeviceListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView updateNowButton;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout buttonDownloadFolder, @NonNull FrameLayout buttonFeedback,
      @NonNull FrameLayout buttonHistory, @NonNull AppCompatTextView buttonRequestStoragePermission,
      @NonNull AppCompatTextView buttonSearch, @NonNull FrameLayout buttonSettings,
      @NonNull AppCompatTextView buttonShowAllPlaylist,
      @NonNull AppCompatTextView buttonShowAllSongInDevice, @NonNull RecyclerView channelListView,
      @NonNull FrameLayout channelTopicTitleContainer,
      @NonNull AppCompatImageView deviceItemListEmptyImage, @NonNull AppCompatTextView labelTitle,
      @NonNull NativeAdMax maxNativeAdView, @NonNull LinearLayout playlistEmptyImage,
      @NonNull RecyclerView playlistListView, @NonNull RecyclerView songInDeviceListView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RelativeLayout topBar,
      @NonNull AppCompatTextView updateNowButton) {
    this.rootView = rootView;
    this.buttonDownloadFolder = buttonDownloadFolder;
    this.buttonFeedback = buttonFeedback;
    this.buttonHistory = buttonHistory;
    this.buttonRequestStoragePermission = buttonRequestStoragePermission;
    this.buttonSearch = buttonSearch;
    this.buttonSettings = buttonSettings;
    this.buttonShowAllPlaylist = buttonShowAllPlaylist;
    this.buttonShowAllSongInDevice = buttonShowAllSongInDevice;
    this.channelListView = channelListView;
    this.channelTopicTitleContainer = channelTopicTitleContainer;
    this.deviceItemListEmptyImage = deviceItemListEmptyImage;
    this.labelTitle = labelTitle;
    this.maxNativeAdView = maxNativeAdView;
    this.playlistEmptyImage = playlistEmptyImage;
    this.playlistListView = playlistListView;
    this.songInDeviceListView = songInDeviceListView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topBar = topBar;
    this.updateNowButton = updateNowButton;
  }

  /**
   * Returns the view given to `bind`. After `inflate`, this is the top view of `activity_main`
   * itself, never the parent it may have been added to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller places it, for example with `setContentView(binding.getRoot())`.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` is passed even when attaching, so that `inflate` returns the layout root rather than
    // `parent`, and `bind` receives the right view. `parent`, when given, still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When `attachToParent` is `true`, `parent` must be non-null, since it is dereferenced
    // directly.
    if (attachToParent) {
      // Adding happens before `bind`, so the view is already in `parent` even if `bind` then
      // throws for a missing ID.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends the lookup.
    int id;
    // Each step writes the ID into `id` before looking it up. A break out of this labeled block
    // therefore leaves `id` holding the ID that failed. Lookups run in this fixed order and stop
    // at the first null, so only one missing ID is ever reported.
    missingId: {
      id = R.id.buttonDownloadFolder;
      // `findViewById` searches `rootView` and all its descendants. A view of the wrong type
      // throws `ClassCastException` here, while a null result passes the cast and is caught by the
      // check below.
      FrameLayout buttonDownloadFolder = (FrameLayout) rootView.findViewById(id);
      if (buttonDownloadFolder == null) {
        break missingId;
      }

      id = R.id.buttonFeedback;
      FrameLayout buttonFeedback = (FrameLayout) rootView.findViewById(id);
      if (buttonFeedback == null) {
        break missingId;
      }

      id = R.id.buttonHistory;
      FrameLayout buttonHistory = (FrameLayout) rootView.findViewById(id);
      if (buttonHistory == null) {
        break missingId;
      }

      id = R.id.buttonRequestStoragePermission;
      AppCompatTextView buttonRequestStoragePermission = (AppCompatTextView) rootView.findViewById(id);
      if (buttonRequestStoragePermission == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      AppCompatTextView buttonSearch = (AppCompatTextView) rootView.findViewById(id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.buttonSettings;
      FrameLayout buttonSettings = (FrameLayout) rootView.findViewById(id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.buttonShowAllPlaylist;
      AppCompatTextView buttonShowAllPlaylist = (AppCompatTextView) rootView.findViewById(id);
      if (buttonShowAllPlaylist == null) {
        break missingId;
      }

      id = R.id.buttonShowAllSongInDevice;
      AppCompatTextView buttonShowAllSongInDevice = (AppCompatTextView) rootView.findViewById(id);
      if (buttonShowAllSongInDevice == null) {
        break missingId;
      }

      id = R.id.channelListView;
      RecyclerView channelListView = (RecyclerView) rootView.findViewById(id);
      if (channelListView == null) {
        break missingId;
      }

      id = R.id.channelTopicTitleContainer;
      FrameLayout channelTopicTitleContainer = (FrameLayout) rootView.findViewById(id);
      if (channelTopicTitleContainer == null) {
        break missingId;
      }

      id = R.id.deviceItemListEmptyImage;
      AppCompatImageView deviceItemListEmptyImage = (AppCompatImageView) rootView.findViewById(id);
      if (deviceItemListEmptyImage == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      AppCompatTextView labelTitle = (AppCompatTextView) rootView.findViewById(id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.maxNativeAdView;
      NativeAdMax maxNativeAdView = (NativeAdMax) rootView.findViewById(id);
      if (maxNativeAdView == null) {
        break missingId;
      }

      id = R.id.playlistEmptyImage;
      LinearLayout playlistEmptyImage = (LinearLayout) rootView.findViewById(id);
      if (playlistEmptyImage == null) {
        break missingId;
      }

      id = R.id.playlistListView;
      RecyclerView playlistListView = (RecyclerView) rootView.findViewById(id);
      if (playlistListView == null) {
        break missingId;
      }

      id = R.id.songInDeviceListView;
      RecyclerView songInDeviceListView = (RecyclerView) rootView.findViewById(id);
      if (songInDeviceListView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = (RelativeLayout) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.updateNowButton;
      AppCompatTextView updateNowButton = (AppCompatTextView) rootView.findViewById(id);
      if (updateNowButton == null) {
        break missingId;
      }

      // Reached only when all 19 lookups succeeded. `rootView` itself must be a `RelativeLayout`
      // or this cast throws, even though every child was found.
      return new ActivityMainBinding((RelativeLayout) rootView, buttonDownloadFolder, buttonFeedback,
          buttonHistory, buttonRequestStoragePermission, buttonSearch, buttonSettings,
          buttonShowAllPlaylist, buttonShowAllSongInDevice, channelListView,
          channelTopicTitleContainer, deviceItemListEmptyImage, labelTitle, maxNativeAdView,
          playlistEmptyImage, playlistListView, songInDeviceListView, swipeRefreshLayout, topBar,
          updateNowButton);
    }
    // Example: if the layout lacks `topBar`, the 17 earlier lookups succeed and the 18th breaks
    // out with `id = R.id.topBar`. `getResourceName` then gives a name of the form
    // `package:id/topBar` for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view thus fails immediately inside `bind`, rather than surfacing later as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
