/*
 * Binds the speed value item: a LinearLayout root with one text label. bind finds the label by id,
 * throws a NullPointerException with that id's resource name if it is absent, and otherwise wraps
 * the root and label; inflate builds the layout and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

public final class SpeedValueBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView labelSpeed;

    private SpeedValueBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView labelSpeed) {
        this.rootView = rootView;
        this.labelSpeed = labelSpeed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeedValueBinding bind(@NonNull View rootView) {
        int id;
        // The only way to reach the code after this block is a missing labelSpeed.
        missingId: {
            // Resolve @id/labelSpeed
            AppCompatTextView labelSpeed = rootView.findViewById(R.id.labelSpeed);
            if (labelSpeed == null) {
                id = R.id.labelSpeed;
                break missingId;
            }

            // The root is cast, so a root that is not a LinearLayout throws ClassCastException
            // here.
            return new SpeedValueBinding((LinearLayout) rootView
                ,labelSpeed);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SpeedValueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent true adds it by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_speed_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
