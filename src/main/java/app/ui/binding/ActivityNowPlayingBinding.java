/*
 * Wraps the now-playing screen's view tree, inflated from `R.layout.activity_now_playing`.
 * `inflate` creates the tree, optionally attaches it, and calls `bind`. `bind` looks up 19 child
 * views, among them playback buttons, a pager, a seek bar and a small native ad view. It then
 * stores them in public final fields alongside the `RelativeLayout` root. The first absent ID
 * stops the lookup and is reported in a `NullPointerException`. Each instance only holds
 * references and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.CornerImageView;
import com.ixvilix.musicdownloades.custom_view.SeekBarWithText;
import com.ixvilix.musicdownloades.native_ad.NativeAdSmall;

/**
 * Each instance holds references into one inflated tree and is created only through `bind`, so no
 * field is ever null.
 */
public final class ActivityNowPlayingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView buttonAddToQueue;

  @NonNull
  public final AppCompatImageView buttonChangeRepeatMode;

  @NonNull
  public final AppCompatImageView buttonChangeSpeed;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final AppCompatImageView buttonDownload;

  @NonNull
  public final AppCompatImageView buttonPlayAndPause;

  @NonNull
  public final AppCompatImageView buttonPlayNext;

  @NonNull
  public final AppCompatImageView buttonPlayPre;

  @NonNull
  public final AppCompatImageView buttonRandom;

  /**
   * `CornerImageView` is the app's own view type. The layout element at this ID must be that class
   * or a subclass for the cast in `bind` to succeed. The same applies to `dot02`.
   */
  @NonNull
  public final CornerImageView dot01;

  @NonNull
  public final CornerImageView dot02;

  @NonNull
  public final RelativeLayout musicControlButtonContainer;

  /**
   * Typed as `ViewPager2`, so the layout must declare exactly that widget (or a subclass) at this
   * ID.
   */
  @NonNull
  public final ViewPager2 nowPlayingViewPager;

  /**
   * The app's `SeekBarWithText` type. A plain `SeekBar` in the layout would make `bind` throw
   * `ClassCastException`.
   */
  @NonNull
  public final SeekBarWithText seekBar;

  /**
   * The app's `NativeAdSmall` view. Like the other custom types, its class in the layout must
   * match this field's type.
   */
  @NonNull
  public final NativeAdSmall smallNativeAdView;

  @NonNull
  public final AppCompatTextView songSubTitle;

  @NonNull
  public final AppCompatTextView songTitle;

  @NonNull
  public final AppCompatTextView speedLabel;

  @NonNull
  public final LinearLayout toolContainer;

  /**
   * Private constructor, called solely from `bind` once all 19 lookups have returned non-null
   * views.
   */
  private ActivityNowPlayingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView buttonAddToQueue,
      @NonNull AppCompatImageView buttonChangeRepeatMode,
      @NonNull AppCompatImageView buttonChangeSpeed, @NonNull AppCompatImageView buttonClose,
      @NonNull AppCompatImageView buttonDownload, @NonNull AppCompatImageView buttonPlayAndPause,
      @NonNull AppCompatImageView buttonPlayNext, @NonNull AppCompatImageView buttonPlayPre,
      @NonNull AppCompatImageView buttonRandom, @NonNull CornerImageView dot01,
      @NonNull CornerImageView dot02, @NonNull RelativeLayout musicControlButtonContainer,
      @NonNull ViewPager2 nowPlayingViewPager, @NonNull SeekBarWithText seekBar,
      @NonNull NativeAdSmall smallNativeAdView, @NonNull AppCompatTextView songSubTitle,
      @NonNull AppCompatTextView songTitle, @NonNull AppCompatTextView speedLabel,
      @NonNull LinearLayout toolContainer) {
    this.rootView = rootView;
    this.buttonAddToQueue = buttonAddToQueue;
    this.buttonChangeRepeatMode = buttonChangeRepeatMode;
    this.buttonChangeSpeed = buttonChangeSpeed;
    this.buttonClose = buttonClose;
    this.buttonDownload = buttonDownload;
    this.buttonPlayAndPause = buttonPlayAndPause;
    this.buttonPlayNext = buttonPlayNext;
    this.buttonPlayPre = buttonPlayPre;
    this.buttonRandom = buttonRandom;
    this.dot01 = dot01;
    this.dot02 = dot02;
    this.musicControlButtonContainer = musicControlButtonContainer;
    this.nowPlayingViewPager = nowPlayingViewPager;
    this.seekBar = seekBar;
    this.smallNativeAdView = smallNativeAdView;
    this.songSubTitle = songSubTitle;
    this.songTitle = songTitle;
    this.speedLabel = speedLabel;
    this.toolContainer = toolContainer;
  }

  /**
   * Gives back the view passed to `bind`. When built by `inflate`, this is the layout's own top
   * view, not the optional parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The returned root is detached, and the caller must add it
    // to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with `attachToParent` `false` keeps the return value as the layout root, because
    // with `true` `inflate` would return `parent` instead. `parent` still supplies layout params
    // when present.
    View root = inflater.inflate(R.layout.activity_now_playing, parent, false);
    // `parent` must be non-null whenever `attachToParent` is `true`.
    if (attachToParent) {
      // The root joins `parent` before `bind` runs, so it stays attached even if `bind` throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNowPlayingBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends the lookup.
    int id;
    // `id` is reassigned before every lookup. On a null result, the break lands after this block
    // with `id` naming the view that was not found. Checks proceed in the listed order, and any
    // later missing IDs go unreported.
    missingId: {
      id = R.id.buttonAddToQueue;
      AppCompatImageView buttonAddToQueue = (AppCompatImageView) rootView.findViewById(id);
      if (buttonAddToQueue == null) {
        break missingId;
      }

      id = R.id.buttonChangeRepeatMode;
      AppCompatImageView buttonChangeRepeatMode = (AppCompatImageView) rootView.findViewById(id);
      if (buttonChangeRepeatMode == null) {
        break missingId;
      }

      id = R.id.buttonChangeSpeed;
      AppCompatImageView buttonChangeSpeed = (AppCompatImageView) rootView.findViewById(id);
      if (buttonChangeSpeed == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      AppCompatImageView buttonClose = (AppCompatImageView) rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonDownload;
      AppCompatImageView buttonDownload = (AppCompatImageView) rootView.findViewById(id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.buttonPlayAndPause;
      AppCompatImageView buttonPlayAndPause = (AppCompatImageView) rootView.findViewById(id);
      if (buttonPlayAndPause == null) {
        break missingId;
      }

      id = R.id.buttonPlayNext;
      AppCompatImageView buttonPlayNext = (AppCompatImageView) rootView.findViewById(id);
      if (buttonPlayNext == null) {
        break missingId;
      }

      id = R.id.buttonPlayPre;
      AppCompatImageView buttonPlayPre = (AppCompatImageView) rootView.findViewById(id);
      if (buttonPlayPre == null) {
        break missingId;
      }

      id = R.id.buttonRandom;
      AppCompatImageView buttonRandom = (AppCompatImageView) rootView.findViewById(id);
      if (buttonRandom == null) {
        break missingId;
      }

      id = R.id.dot01;
      // A null from `findViewById` passes the cast unchanged and is caught by the null check. Only
      // a view of the wrong type throws here.
      CornerImageView dot01 = (CornerImageView) rootView.findViewById(id);
      if (dot01 == null) {
        break missingId;
      }

      id = R.id.dot02;
      CornerImageView dot02 = (CornerImageView) rootView.findViewById(id);
      if (dot02 == null) {
        break missingId;
      }

      id = R.id.musicControlButtonContainer;
      RelativeLayout musicControlButtonContainer = (RelativeLayout) rootView.findViewById(id);
      if (musicControlButtonContainer == null) {
        break missingId;
      }

      id = R.id.nowPlayingViewPager;
      // The lookup searches the whole subtree under `rootView`, so nested views are found too.
      ViewPager2 nowPlayingViewPager = (ViewPager2) rootView.findViewById(id);
      if (nowPlayingViewPager == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBarWithText seekBar = (SeekBarWithText) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.smallNativeAdView;
      NativeAdSmall smallNativeAdView = (NativeAdSmall) rootView.findViewById(id);
      if (smallNativeAdView == null) {
        break missingId;
      }

      id = R.id.songSubTitle;
      AppCompatTextView songSubTitle = (AppCompatTextView) rootView.findViewById(id);
      if (songSubTitle == null) {
        break missingId;
      }

      id = R.id.songTitle;
      AppCompatTextView songTitle = (AppCompatTextView) rootView.findViewById(id);
      if (songTitle == null) {
        break missingId;
      }

      id = R.id.speedLabel;
      AppCompatTextView speedLabel = (AppCompatTextView) rootView.findViewById(id);
      if (speedLabel == null) {
        break missingId;
      }

      id = R.id.toolContainer;
      LinearLayout toolContainer = (LinearLayout) rootView.findViewById(id);
      if (toolContainer == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The root cast fails if the layout's top view is
      // not a `RelativeLayout`.
      return new ActivityNowPlayingBinding((RelativeLayout) rootView, buttonAddToQueue,
          buttonChangeRepeatMode, buttonChangeSpeed, buttonClose, buttonDownload, buttonPlayAndPause,
          buttonPlayNext, buttonPlayPre, buttonRandom, dot01, dot02, musicControlButtonContainer,
          nowPlayingViewPager, seekBar, smallNativeAdView, songSubTitle, songTitle, speedLabel,
          toolContainer);
    }
    // Example: if `speedLabel` is absent, 17 lookups pass, the 18th breaks with `id =
    // R.id.speedLabel`, and the message ends in `package:id/speedLabel`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
