/*
 * Holds references to the views of layout_downloading_notification_view under a RelativeLayout
 * root: an icon, a progress bar, and text views for the title, state and progress. Field names are
 * shorter than the layout ids, and the constructor maps each downloadingNotificationView id onto
 * its field. Both inflate methods lead to bind, which looks up the five children and throws
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

/** Binds raw layout layout_downloading_notification_view. */
public final class DownloadingNotificationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with id downloadingNotificationViewDownloadIcon.
   */
  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView downloadStateLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressLabel;

  /**
   * Filled from the view with id downloadingNotificationViewTitle, not from an id matching this
   * field's name.
   */
  @NonNull
  public final TextView titleLabel;

  /**
   * Parameters are named after the layout ids and assigned to the shorter field names. Keep their
   * order in step with the call at the end of bind: three parameters share the TextView type, so a
   * swap would still compile.
   */
  private DownloadingNotificationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView downloadingNotificationViewDownloadIcon,
      @NonNull TextView downloadingNotificationViewDownloadStateLabel,
      @NonNull ProgressBar downloadingNotificationViewProgressBar,
      @NonNull TextView downloadingNotificationViewProgressLabel,
      @NonNull TextView downloadingNotificationViewTitle) {
    this.rootView = rootView;
    this.downloadIcon = downloadingNotificationViewDownloadIcon;
    this.downloadStateLabel = downloadingNotificationViewDownloadStateLabel;
    this.progressBar = downloadingNotificationViewProgressBar;
    this.progressLabel = downloadingNotificationViewProgressLabel;
    this.titleLabel = downloadingNotificationViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadingNotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadingNotificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the view; a non-null parent only supplies layout params. If
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_downloading_notification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadingNotificationViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null, so only the first missing id among the five is reported. For
    // example, R.id.downloadingNotificationViewProgressBar is reported if the bar is absent.
    missingId: {
      id = R.id.downloadingNotificationViewDownloadIcon;
      ImageView downloadingNotificationViewDownloadIcon = rootView.findViewById(id);
      if (downloadingNotificationViewDownloadIcon == null) {
        break missingId;
      }

      id = R.id.downloadingNotificationViewDownloadStateLabel;
      TextView downloadingNotificationViewDownloadStateLabel = rootView.findViewById(id);
      if (downloadingNotificationViewDownloadStateLabel == null) {
        break missingId;
      }

      id = R.id.downloadingNotificationViewProgressBar;
      ProgressBar downloadingNotificationViewProgressBar = rootView.findViewById(id);
      if (downloadingNotificationViewProgressBar == null) {
        break missingId;
      }

      id = R.id.downloadingNotificationViewProgressLabel;
      TextView downloadingNotificationViewProgressLabel = rootView.findViewById(id);
      if (downloadingNotificationViewProgressLabel == null) {
        break missingId;
      }

      id = R.id.downloadingNotificationViewTitle;
      TextView downloadingNotificationViewTitle = rootView.findViewById(id);
      if (downloadingNotificationViewTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast follows all lookups, so a root of another type gives
      // ClassCastException rather than the missing-id message.
      return new DownloadingNotificationViewBinding((RelativeLayout) rootView,
          downloadingNotificationViewDownloadIcon, downloadingNotificationViewDownloadStateLabel,
          downloadingNotificationViewProgressBar, downloadingNotificationViewProgressLabel,
          downloadingNotificationViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
