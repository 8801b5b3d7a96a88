/*
 * Inflates the dialog_notice layout and holds typed references to its overlay view, cancel and OK
 * buttons, content container, content text and title. Each inflate overload hands the tree to
 * bind. bind looks up the six ids in order, throws NullPointerException naming the first one
 * absent, and otherwise casts the root to FrameLayout and builds the binding. The fields are
 * final, so the binding always refers to the one tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

public final class NoticeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackView;

  @NonNull
  public final AppCompatTextView buttonCancel;

  @NonNull
  public final AppCompatTextView buttonOk;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final AppCompatTextView contentString;

  @NonNull
  public final AppCompatTextView title;

  private NoticeDialogBinding(@NonNull FrameLayout rootView, @NonNull View blackView,
      @NonNull AppCompatTextView buttonCancel, @NonNull AppCompatTextView buttonOk,
      @NonNull LinearLayout contentContainer, @NonNull AppCompatTextView contentString,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.blackView = blackView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.contentContainer = contentContainer;
    this.contentString = contentString;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent with false gives the root layout params derived from it while leaving
    // it detached. The addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.dialog_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set ahead of each lookup, so after a break it holds the first absent id. For example,
    // with contentString and title both missing, the error names contentString.
    missingId: {
      id = R.id.blackView;
      View blackView = rootView.findViewById(id);
      if (blackView == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      AppCompatTextView buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      AppCompatTextView buttonOk = rootView.findViewById(id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.contentString;
      AppCompatTextView contentString = rootView.findViewById(id);
      if (contentString == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even after all six lookups
      // succeed.
      return new NoticeDialogBinding((FrameLayout) rootView, blackView, buttonCancel, buttonOk,
          contentContainer, contentString, title);
    }
    // getResourceName gives the package:type/entry name, so the message ends in something like
    // id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
