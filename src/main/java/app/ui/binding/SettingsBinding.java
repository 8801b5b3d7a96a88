/*
 * Binds the settings layout, whose root is a NestedScrollView holding a notification label, a
 * SwitchCompat toggle, an update text and a version label. bind finds the four children in a fixed
 * order and builds the binding only when all exist; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView notificationLabel;

  /**
   * Looked up under the id showDailyNotificationToggle; the field name drops the show prefix, so
   * searching the layout for the field name finds nothing.
   */
  @NonNull
  public final SwitchCompat dailyNotificationToggle;

  @NonNull
  public final AppCompatTextView updateButton;

  @NonNull
  public final AppCompatTextView versionNameLabel;

  private SettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView notificationLabel,
      @NonNull SwitchCompat showDailyNotificationToggle, @NonNull AppCompatTextView updateButton,
      @NonNull AppCompatTextView versionNameLabel) {
    this.rootView = rootView;
    this.notificationLabel = notificationLabel;
    this.dailyNotificationToggle = showDailyNotificationToggle;
    this.updateButton = updateButton;
    this.versionNameLabel = versionNameLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach off keeps root as the layout root, which bind must cast
    // to NestedScrollView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.notificationLabel;
      AppCompatTextView notificationLabel = (AppCompatTextView) rootView.findViewById(id);
      if (notificationLabel == null) {
        break missingId;
      }

      // This lookup comes second, so if both this toggle and updateButton are absent the message
      // names showDailyNotificationToggle.
      id = R.id.showDailyNotificationToggle;
      SwitchCompat showDailyNotificationToggle = (SwitchCompat) rootView.findViewById(id);
      if (showDailyNotificationToggle == null) {
        break missingId;
      }

      id = R.id.updateButton;
      AppCompatTextView updateButton = (AppCompatTextView) rootView.findViewById(id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.versionNameLabel;
      AppCompatTextView versionNameLabel = (AppCompatTextView) rootView.findViewById(id);
      if (versionNameLabel == null) {
        break missingId;
      }

      // The root cast to NestedScrollView fails with ClassCastException for a root of any other
      // type, after all four lookups pass.
      return new SettingsBinding((NestedScrollView) rootView, notificationLabel,
          showDailyNotificationToggle, updateButton, versionNameLabel);
    }
    // id still holds the failed lookup's id here because every break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
