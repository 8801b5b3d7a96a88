/*
 * Inflates the dialog_input_text layout and keeps typed, non-null references to its views, so
 * callers don't repeat lookups. Both inflate overloads end in bind. bind finds each required id
 * under the root in a fixed order and throws on the first one that is absent. Only when every view
 * is present does it build the binding through the private constructor. The root must be a
 * FrameLayout because bind casts it, and every field is final, so a binding stays tied to the
 * single view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

public final class InputDialogBinding implements ViewBinding {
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
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatTextView titleLabel;

  private InputDialogBinding(@NonNull FrameLayout rootView, @NonNull View blackView,
      @NonNull AppCompatTextView buttonCancel, @NonNull AppCompatTextView buttonOk,
      @NonNull LinearLayout contentContainer, @NonNull AppCompatEditText editText,
      @NonNull AppCompatTextView titleLabel) {
    this.rootView = rootView;
    this.blackView = blackView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.contentContainer = contentContainer;
    this.editText = editText;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build the root's layout params from
    // that parent without adding it. The addView below attaches it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before calling findViewById, so a break leaves id holding the first
    // missing view. For example, if both buttonOk and editText are absent, the error names only
    // buttonOk.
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

      id = R.id.editText;
      AppCompatEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      AppCompatTextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a FrameLayout, even when all six
      // child ids were found.
      return new InputDialogBinding((FrameLayout) rootView, blackView, buttonCancel, buttonOk,
          contentContainer, editText, titleLabel);
    }
    // getResourceName returns the name in package:type/entry form, so the message ends with
    // something like id/titleLabel rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
