/*
 * Exposes the shared frame of screens built on this layout: a RelativeLayout root holding a top
 * bar with a back button, title and right button, a content container, a progress layer, a banner
 * container and a mini now-playing bar. inflate creates the tree and bind looks up each child by
 * id, throwing for the first one it cannot find. The root is itself exposed as baseRootView, so
 * rootView and baseRootView are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ixvilix.musicdownloades.R;
import com.ixvilix.musicdownloades.custom_view.MiniBottomNowPlaying;

/**
 * Each public field is final and set once through the private constructor that bind calls, so a
 * binding reflects the view tree as it was at bind time.
 */
public final class BaseActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout baseBannerAdContainer;

    @NonNull
    public final MiniBottomNowPlaying baseBottomPlayingView;

    /**
     * Same object as the root returned by getRoot; it is not looked up by id.
     */
    @NonNull
    public final RelativeLayout baseRootView;

    @NonNull
    public final RelativeLayout baseTopBarView;

    @NonNull
    public final AppCompatImageView buttonBack;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final AppCompatTextView labelTitle;

    @NonNull
    public final FrameLayout progressLayout;

    @NonNull
    public final AppCompatImageView rightButton;

    private BaseActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout baseBannerAdContainer,
            @NonNull MiniBottomNowPlaying baseBottomPlayingView,
            @NonNull RelativeLayout baseRootView,
            @NonNull RelativeLayout baseTopBarView,
            @NonNull AppCompatImageView buttonBack,
            @NonNull FrameLayout contentContainer,
            @NonNull AppCompatTextView labelTitle,
            @NonNull FrameLayout progressLayout,
            @NonNull AppCompatImageView rightButton) {
        this.rootView = rootView;
        this.baseBannerAdContainer = baseBannerAdContainer;
        this.baseBottomPlayingView = baseBottomPlayingView;
        this.baseRootView = baseRootView;
        this.baseTopBarView = baseTopBarView;
        this.buttonBack = buttonBack;
        this.contentContainer = contentContainer;
        this.labelTitle = labelTitle;
        this.progressLayout = progressLayout;
        this.rightButton = rightButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseActivityBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first missing id, which is stored and used
        // after the block to build the exception; the constructor is reached only when all eight
        // looked-up views exist.
        missingId: {
            // Resolve @id/baseBannerAdContainer
            FrameLayout baseBannerAdContainer = rootView.findViewById(R.id.baseBannerAdContainer);
            if (baseBannerAdContainer == null) {
                id = R.id.baseBannerAdContainer;
                break missingId;
            }

            // Resolve @id/baseBottomPlayingView
            MiniBottomNowPlaying baseBottomPlayingView = rootView.findViewById(R.id.baseBottomPlayingView);
            if (baseBottomPlayingView == null) {
                id = R.id.baseBottomPlayingView;
                break missingId;
            }

            // The root is cast rather than searched, so binding a view whose root is not a
            // RelativeLayout throws ClassCastException here, after the first two lookups have
            // succeeded.
            RelativeLayout baseRootView = (RelativeLayout) rootView;

            // Resolve @id/baseTopBarView
            RelativeLayout baseTopBarView = rootView.findViewById(R.id.baseTopBarView);
            if (baseTopBarView == null) {
                id = R.id.baseTopBarView;
                break missingId;
            }

            // Resolve @id/buttonBack
            AppCompatImageView buttonBack = rootView.findViewById(R.id.buttonBack);
            if (buttonBack == null) {
                id = R.id.buttonBack;
                break missingId;
            }

            // Resolve @id/contentContainer
            FrameLayout contentContainer = rootView.findViewById(R.id.contentContainer);
            if (contentContainer == null) {
                id = R.id.contentContainer;
                break missingId;
            }

            // Resolve @id/labelTitle
            AppCompatTextView labelTitle = rootView.findViewById(R.id.labelTitle);
            if (labelTitle == null) {
                id = R.id.labelTitle;
                break missingId;
            }

            // Resolve @id/progressLayout
            FrameLayout progressLayout = rootView.findViewById(R.id.progressLayout);
            if (progressLayout == null) {
                id = R.id.progressLayout;
                break missingId;
            }

            // Resolve @id/rightButton
            AppCompatImageView rightButton = rootView.findViewById(R.id.rightButton);
            if (rightButton == null) {
                id = R.id.rightButton;
                break missingId;
            }

            return new BaseActivityBinding((RelativeLayout) rootView
                ,baseBannerAdContainer
                , baseBottomPlayingView
                , baseRootView
                , baseTopBarView
                , buttonBack
                , contentContainer
                , labelTitle
                , progressLayout
                , rightButton);
        }
        // A layout lacking only rightButton passes seven lookups and ends here with a message
        // ending in id/rightButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated detached and added by addView only when attachToParent is true,
        // which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
