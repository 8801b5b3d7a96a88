/*
 * Binds the channel screen layout: a RelativeLayout root with an avatar, a channel name label, a
 * follow button, a details container, a song list and a bottom progress bar. inflate creates the
 * view tree, and bind resolves each child by id. It returns a binding only when all six are found
 * and otherwise throws with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.CornerImageView;

/**
 * Instances are made only by bind, through the private constructor, so every public view field is
 * non-null.
 */
public final class ChannelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar channelActBottomProgressBar;

    /**
     * Must be a CornerImageView; another view type under this id makes the lookup throw
     * ClassCastException.
     */
    @NonNull
    public final CornerImageView channelActChannelAvatar;

    @NonNull
    public final AppCompatTextView channelActChannelNameLabel;

    @NonNull
    public final RelativeLayout channelActDetailsContainer;

    @NonNull
    public final AppCompatTextView channelActFollowButton;

    @NonNull
    public final RecyclerView songListView;

    private ChannelBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar channelActBottomProgressBar,
            @NonNull CornerImageView channelActChannelAvatar,
            @NonNull AppCompatTextView channelActChannelNameLabel,
            @NonNull RelativeLayout channelActDetailsContainer,
            @NonNull AppCompatTextView channelActFollowButton,
            @NonNull RecyclerView songListView) {
        this.rootView = rootView;
        this.channelActBottomProgressBar = channelActBottomProgressBar;
        this.channelActChannelAvatar = channelActChannelAvatar;
        this.channelActChannelNameLabel = channelActChannelNameLabel;
        this.channelActDetailsContainer = channelActDetailsContainer;
        this.channelActFollowButton = channelActFollowButton;
        this.songListView = songListView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelBinding bind(@NonNull View rootView) {
        int id;
        // On any null lookup the id is recorded and control leaves the block, skipping the
        // constructor; checks run top to bottom, so for a layout lacking both the avatar and the
        // follow button, the avatar's id is the one reported.
        missingId: {
            // Resolve @id/channelActBottomProgressBar
            ProgressBar channelActBottomProgressBar = rootView.findViewById(R.id.channelActBottomProgressBar);
            if (channelActBottomProgressBar == null) {
                id = R.id.channelActBottomProgressBar;
                break missingId;
            }

            // Resolve @id/channelActChannelAvatar
            CornerImageView channelActChannelAvatar = rootView.findViewById(R.id.channelActChannelAvatar);
            if (channelActChannelAvatar == null) {
                id = R.id.channelActChannelAvatar;
                break missingId;
            }

            // Resolve @id/channelActChannelNameLabel
            AppCompatTextView channelActChannelNameLabel = rootView.findViewById(R.id.channelActChannelNameLabel);
            if (channelActChannelNameLabel == null) {
                id = R.id.channelActChannelNameLabel;
                break missingId;
            }

            // Resolve @id/channelActDetailsContainer
            RelativeLayout channelActDetailsContainer = rootView.findViewById(R.id.channelActDetailsContainer);
            if (channelActDetailsContainer == null) {
                id = R.id.channelActDetailsContainer;
                break missingId;
            }

            // Resolve @id/channelActFollowButton
            AppCompatTextView channelActFollowButton = rootView.findViewById(R.id.channelActFollowButton);
            if (channelActFollowButton == null) {
                id = R.id.channelActFollowButton;
                break missingId;
            }

            // Resolve @id/songListView
            RecyclerView songListView = rootView.findViewById(R.id.songListView);
            if (songListView == null) {
                id = R.id.songListView;
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a RelativeLayout throws
            // ClassCastException only after all six children were found.
            return new ChannelBinding((RelativeLayout) rootView
                ,channelActBottomProgressBar
                , channelActChannelAvatar
                , channelActChannelNameLabel
                , channelActDetailsContainer
                , channelActFollowButton
                , songListView);
        }
        // getResourceName gives the package:id/entry form, so the message names the id as written
        // in the layout, for example one ending in id/songListView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChannelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached; the explicit addView runs only when attachToParent is true,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
