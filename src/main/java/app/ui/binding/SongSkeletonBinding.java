/*
 * Binds the song skeleton item, a RelativeLayout root holding one CornerImageView thumbnail. bind
 * looks up the thumbnail by id and throws a NullPointerException naming that id if it is missing;
 * inflate creates the layout and passes it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.CornerImageView;

public final class SongSkeletonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CornerImageView thumbImage;

    private SongSkeletonBinding(@NonNull RelativeLayout rootView, @NonNull CornerImageView thumbImage) {
        this.rootView = rootView;
        this.thumbImage = thumbImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SongSkeletonBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, the labelled block's only exit other than return is a missing
        // thumbImage, so that is the one id this method can report.
        missingId: {
            // Resolve @id/thumbImage
            CornerImageView thumbImage = rootView.findViewById(R.id.thumbImage);
            if (thumbImage == null) {
                id = R.id.thumbImage;
                break missingId;
            }

            // The root is cast after the lookup, so a root that is not a RelativeLayout fails only
            // once the thumbnail has been found.
            return new SongSkeletonBinding((RelativeLayout) rootView
                ,thumbImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SongSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SongSkeletonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; added to the parent only when attachToParent is true, which requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_song_skeleton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
