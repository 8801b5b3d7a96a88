/*
 * Binds one search entry row: a RelativeLayout root with two image views and a text view. inflate
 * builds the layout and bind resolves the three children by id in field order, throwing a
 * NullPointerException that names the first one absent. Otherwise all three children and the root
 * are held in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

/**
 * Built only by bind through the private constructor, so each view field is non-null.
 */
public final class TextSearchEntryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView icEnterThisText;

    @NonNull
    public final AppCompatImageView icHistory;

    @NonNull
    public final AppCompatTextView searchTextContent;

    private TextSearchEntryBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView icEnterThisText,
            @NonNull AppCompatImageView icHistory,
            @NonNull AppCompatTextView searchTextContent) {
        this.rootView = rootView;
        this.icEnterThisText = icEnterThisText;
        this.icHistory = icHistory;
        this.searchTextContent = searchTextContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextSearchEntryBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null: a row lacking icHistory and searchTextContent reports
        // icHistory, whose id is kept for the message after the block.
        missingId: {
            // Resolve @id/icEnterThisText
            AppCompatImageView icEnterThisText = rootView.findViewById(R.id.icEnterThisText);
            if (icEnterThisText == null) {
                id = R.id.icEnterThisText;
                break missingId;
            }

            // Resolve @id/icHistory
            AppCompatImageView icHistory = rootView.findViewById(R.id.icHistory);
            if (icHistory == null) {
                id = R.id.icHistory;
                break missingId;
            }

            // Resolve @id/searchTextContent
            AppCompatTextView searchTextContent = rootView.findViewById(R.id.searchTextContent);
            if (searchTextContent == null) {
                id = R.id.searchTextContent;
                break missingId;
            }

            // The root cast fails with ClassCastException if the root is not a RelativeLayout,
            // after all three children were found.
            return new TextSearchEntryBinding((RelativeLayout) rootView
                ,icEnterThisText
                , icHistory
                , searchTextContent);
        }
        // getResourceName returns the package:id/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TextSearchEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextSearchEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; attachToParent true adds the view itself and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_text_search_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
