/*
 * Holds the views of the device song list screen: a FrameLayout root with a permission button, an
 * empty-list image and a RecyclerView. inflate builds the layout and hands it to bind, which looks
 * up each child by id and either returns a binding holding all of them or throws, naming the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;

public final class AllSongInDeviceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView buttonRequestStoragePermission;

    @NonNull
    public final AppCompatImageView deviceItemListEmptyImage;

    @NonNull
    public final RecyclerView songListView;

    private AllSongInDeviceBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView buttonRequestStoragePermission, @NonNull AppCompatImageView deviceItemListEmptyImage, @NonNull RecyclerView songListView) {
        this.rootView = rootView;
        this.buttonRequestStoragePermission = buttonRequestStoragePermission;
        this.deviceItemListEmptyImage = deviceItemListEmptyImage;
        this.songListView = songListView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AllSongInDeviceBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup records its id and breaks out of this labelled block, skipping the
        // constructor; lookups run in field order, so if the button and the list are both absent,
        // only the button's id is reported.
        missingId: {
            // Resolve @id/buttonRequestStoragePermission
            AppCompatTextView buttonRequestStoragePermission = rootView.findViewById(R.id.buttonRequestStoragePermission);
            if (buttonRequestStoragePermission == null) {
                id = R.id.buttonRequestStoragePermission;
                break missingId;
            }

            // Resolve @id/deviceItemListEmptyImage
            AppCompatImageView deviceItemListEmptyImage = rootView.findViewById(R.id.deviceItemListEmptyImage);
            if (deviceItemListEmptyImage == null) {
                id = R.id.deviceItemListEmptyImage;
                break missingId;
            }

            // Resolve @id/songListView
            RecyclerView songListView = rootView.findViewById(R.id.songListView);
            if (songListView == null) {
                id = R.id.songListView;
                break missingId;
            }

            return new AllSongInDeviceBinding((FrameLayout) rootView
                ,buttonRequestStoragePermission
                , deviceItemListEmptyImage
                , songListView);
        }
        // getResourceName turns the numeric id into a package:id/entry string, for example one
        // ending in id/songListView, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AllSongInDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the layout's root layout_ attributes are not applied against
        // any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AllSongInDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and adds the view itself only when attachToParent is true; that case
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_all_song_in_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
