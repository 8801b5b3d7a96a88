/*
 * Wraps two edit-text chores: passing each text change to a Kotlin callback as a String, and
 * focusing a field with the cursor after its last character.
 */
package app.activity.extensions;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditTextExt {
    public static final void addTextChangeListener(@NotNull final AppCompatEditText editText, @NotNull final Function1<? super String, Unit> onTextChange) {
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(@Nullable Editable s) {
            }
            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
                // String.valueOf turns a null sequence into the text "null" rather than handing
                // null to the callback.
                onTextChange.invoke(String.valueOf(s));
            }
        });
    }
    public static final void requestFocusAndSelectToEnd(@NotNull AppCompatEditText editText) {
        editText.requestFocus();
        // The selection index is the text length, so "abc" puts the cursor at 3, after the last
        // character.
        editText.setSelection(String.valueOf(editText.getText()).length());
    }
}
