/*
 * Wraps the inflated afternoon notification layout, whose root is a LinearLayout and which exposes
 * no child views. inflate builds the view tree, optionally adds it to a parent, and passes it to
 * bind, which only checks for null and casts the root.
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

public final class AfternoonNotificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private AfternoonNotificationBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AfternoonNotificationBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new AfternoonNotificationBinding((LinearLayout) rootView);
    }

    @NonNull
    public static AfternoonNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AfternoonNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so layout parameters come from the parent, then adds the view itself
        // only when asked; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_afternoon_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
