/*
 * Binds the search layout, whose RelativeLayout root holds nine named children: a FrameLayout, two
 * AppCompatImageViews, two AppCompatTextViews, a LinearLayout, an AppCompatEditText, a
 * RecyclerView and a nested RelativeLayout. Both inflate overloads produce a root, attached to the
 * parent only on request, and pass it to bind. bind resolves the nine ids one after another, stops
 * at the first one missing and throws a NullPointerException naming it; otherwise every field is
 * filled and the binding is returned. Each field is assigned once, in the constructor.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

public final class SearchBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout distinct from topBar, which is another RelativeLayout found
   * inside it by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerAdContainer;

  @NonNull
  public final AppCompatImageView buttonBack;

  @NonNull
  public final AppCompatTextView buttonTryAgain;

  @NonNull
  public final LinearLayout emptyImageContainer;

  @NonNull
  public final AppCompatImageView icCancelSearchText;

  @NonNull
  public final AppCompatTextView notifylabel;

  /**
   * Typed as AppCompatEditText; bind casts whatever the layout holds under this id to that class.
   */
  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final RecyclerView searchListView;

  @NonNull
  public final RelativeLayout topBar;

  private SearchBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout bannerAdContainer,
      @NonNull AppCompatImageView buttonBack, @NonNull AppCompatTextView buttonTryAgain,
      @NonNull LinearLayout emptyImageContainer, @NonNull AppCompatImageView icCancelSearchText,
      @NonNull AppCompatTextView notifylabel, @NonNull AppCompatEditText searchEditText,
      @NonNull RecyclerView searchListView, @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.buttonBack = buttonBack;
    this.buttonTryAgain = buttonTryAgain;
    this.emptyImageContainer = emptyImageContainer;
    this.icCancelSearchText = icCancelSearchText;
    this.notifylabel = notifylabel;
    this.searchEditText = searchEditText;
    this.searchListView = searchListView;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies layout params while attach stays false, so root is the layout root and bind
    // can cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the ids, so when several are missing the error
      // names the one earliest in that order, for example bannerAdContainer before topBar.
      id = R.id.bannerAdContainer;
      FrameLayout bannerAdContainer = (FrameLayout) rootView.findViewById(id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      AppCompatImageView buttonBack = (AppCompatImageView) rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonTryAgain;
      AppCompatTextView buttonTryAgain = (AppCompatTextView) rootView.findViewById(id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.emptyImageContainer;
      LinearLayout emptyImageContainer = (LinearLayout) rootView.findViewById(id);
      if (emptyImageContainer == null) {
        break missingId;
      }

      id = R.id.icCancelSearchText;
      AppCompatImageView icCancelSearchText = (AppCompatImageView) rootView.findViewById(id);
      if (icCancelSearchText == null) {
        break missingId;
      }

      id = R.id.notifylabel;
      AppCompatTextView notifylabel = (AppCompatTextView) rootView.findViewById(id);
      if (notifylabel == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      AppCompatEditText searchEditText = (AppCompatEditText) rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchListView;
      RecyclerView searchListView = (RecyclerView) rootView.findViewById(id);
      if (searchListView == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = (RelativeLayout) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null views.
      return new SearchBinding((RelativeLayout) rootView, bannerAdContainer, buttonBack,
          buttonTryAgain, emptyImageContainer, icCancelSearchText, notifylabel, searchEditText,
          searchListView, topBar);
    }
    // Reached only through a break; getResourceName turns the failed numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
