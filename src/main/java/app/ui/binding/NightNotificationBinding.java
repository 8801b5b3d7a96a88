/*
 * Looks up the four child views of the night-notification layout under a RelativeLayout root and
 * exposes them as public final fields. The inflate overloads create the root and pass it to bind,
 * which finds each child by id and builds the binding only when all four are present; otherwise it
 * throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

public final class NightNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button playNowButton;

  @NonNull
  public final TextView textContent;

  /**
   * The field names drop the nightNoty prefix that the layout ids and these parameters carry.
   */
  private NightNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nightNotyAppName, @NonNull ImageView nightNotyLogo,
      @NonNull Button nightNotyPlayNowButton, @NonNull TextView nightNotyTextContent) {
    this.rootView = rootView;
    this.appName = nightNotyAppName;
    this.logo = nightNotyLogo;
    this.playNowButton = nightNotyPlayNowButton;
    this.textContent = nightNotyTextContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NightNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NightNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_night_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NightNotificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Order matters only for the error: if the logo and the button were both absent, the message
      // would name the logo, which is checked first.
      id = R.id.nightNotyAppName;
      TextView appName = (TextView) rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.nightNotyLogo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nightNotyPlayNowButton;
      Button playNowButton = (Button) rootView.findViewById(id);
      if (playNowButton == null) {
        break missingId;
      }

      id = R.id.nightNotyTextContent;
      TextView textContent = (TextView) rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after the child lookups, so a wrong root type is only
      // detected once all four ids are found.
      return new NightNotificationBinding((RelativeLayout) rootView, appName, logo, playNowButton,
          textContent);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads as a
    // layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
