/*
 * Holds direct references to the views of layout_bottom_menu_bar: three item layouts and three
 * icon views under a LinearLayout root. Both inflate methods end in bind, which can also take a
 * root inflated elsewhere. bind resolves each child by id and builds the holder only when all of
 * them are found; otherwise it throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

/** Binds raw layout layout_bottom_menu_bar. */
public final class BottomMenuBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final LinearLayout bottomMenuContainer;

  @NonNull
  public final AppCompatImageView homeIconView;

  @NonNull
  public final LinearLayout itemAboutPage;

  @NonNull
  public final LinearLayout itemHomePage;

  @NonNull
  public final LinearLayout itemLibraryPage;

  @NonNull
  public final AppCompatImageView libraryIconView;

  @NonNull
  public final AppCompatImageView menuIconView;

  private BottomMenuBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomMenuContainer, @NonNull AppCompatImageView homeIconView,
      @NonNull LinearLayout itemAboutPage, @NonNull LinearLayout itemHomePage,
      @NonNull LinearLayout itemLibraryPage, @NonNull AppCompatImageView libraryIconView,
      @NonNull AppCompatImageView menuIconView) {
    this.rootView = rootView;
    this.bottomMenuContainer = bottomMenuContainer;
    this.homeIconView = homeIconView;
    this.itemAboutPage = itemAboutPage;
    this.itemHomePage = itemHomePage;
    this.itemLibraryPage = itemLibraryPage;
    this.libraryIconView = libraryIconView;
    this.menuIconView = menuIconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the view. A non-null parent only supplies layout params for
    // the root, and any attaching is done below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.layout_bottom_menu_bar, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuBarBinding bind(@NonNull View rootView) {
    // The root view itself is the bottom menu container.
    LinearLayout bottomMenuContainer = (LinearLayout) rootView;

    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The LinearLayout cast above runs first, so a root of another type fails with
    // ClassCastException before any lookup. Lookups stop at the first null. For example, if
    // itemHomePage is absent, id still holds R.id.itemHomePage at the break and that name is
    // reported, even if later views are missing too.
    missingId: {
      id = R.id.homeIconView;
      AppCompatImageView homeIconView = rootView.findViewById(id);
      if (homeIconView == null) {
        break missingId;
      }

      id = R.id.itemAboutPage;
      LinearLayout itemAboutPage = rootView.findViewById(id);
      if (itemAboutPage == null) {
        break missingId;
      }

      id = R.id.itemHomePage;
      LinearLayout itemHomePage = rootView.findViewById(id);
      if (itemHomePage == null) {
        break missingId;
      }

      id = R.id.itemLibraryPage;
      LinearLayout itemLibraryPage = rootView.findViewById(id);
      if (itemLibraryPage == null) {
        break missingId;
      }

      id = R.id.libraryIconView;
      AppCompatImageView libraryIconView = rootView.findViewById(id);
      if (libraryIconView == null) {
        break missingId;
      }

      id = R.id.menuIconView;
      AppCompatImageView menuIconView = rootView.findViewById(id);
      if (menuIconView == null) {
        break missingId;
      }

      return new BottomMenuBarBinding((LinearLayout) rootView, bottomMenuContainer, homeIconView,
          itemAboutPage, itemHomePage, itemLibraryPage, libraryIconView, menuIconView);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/entry, which
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
