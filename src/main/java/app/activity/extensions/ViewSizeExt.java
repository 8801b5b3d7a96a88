package app.activity.extensions;

import android.view.ViewGroup;

import com.ixvilix.musicdownloades.MainApplication;

import app.util.ScreenMetrics;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewSizeExt {
    /**
     * Sizes are pixels, and the view must already have layout params. Height is set only when a
     * ratio is given.
     */
    public static final void setSizeToScreen(@NotNull ViewGroup view, float inSize, @Nullable Float ratio) {
        float width = ScreenMetrics.INSTANCE.getScreenWidth();
        float requiredWidth = MainApplication.Companion.getContext().getResources().getDisplayMetrics().density * 20 + inSize;
        // Shrink to the screen width minus a 32dp margin when the requested size does not fit
        if (!(width > requiredWidth)) {
            inSize = width - MainApplication.Companion.getContext().getResources().getDisplayMetrics().density * 32;
        }

        view.getLayoutParams().width = MathKt.roundToInt(inSize);
        if(ratio != null) {
            // Height is the rounded width over ratio, e.g. 656 / 1.5 → 437.
            view.getLayoutParams().height = MathKt.roundToInt(inSize / ratio);
        }
    }

    // Bit 1 of mask selects the default size (380dp), bit 2 the default ratio (none)
    public static void setSizeToScreenDefault(ViewGroup view, float inSize, Float ratio, int mask, Object marker) {
        if ((mask & 1) != 0)
            inSize = 380 * MainApplication.Companion.getContext().getResources().getDisplayMetrics().density;
        if ((mask & 2) != 0)
            ratio = null;
        ViewSizeExt.setSizeToScreen(view, inSize, ratio);
    }
}
