/*
 * Wraps the morning-notification layout, whose `LinearLayout` root is the only view exposed.
 * Binding therefore does no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

import java.util.Objects;

public final class LayoutMorningNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutMorningNotificationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMorningNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMorningNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` only supplies layout params here. It must be non-null if `attachToParent` is
    // `true`.
    View root = inflater.inflate(R.layout.layout_morning_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMorningNotificationBinding bind(@NonNull View rootView) {
    // This is the only check: a null `rootView` throws `NullPointerException` with the message
    // `rootView`.
    Objects.requireNonNull(rootView, "rootView");

    // Throws `ClassCastException` if the root is not a `LinearLayout`.
    return new LayoutMorningNotificationBinding((LinearLayout) rootView);
  }
}
