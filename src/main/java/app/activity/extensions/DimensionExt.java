/*
 * Static helpers that format a float to a given number of decimals and convert dp to pixels with
 * the application context's display density.
 */
package app.activity.extensions;

import com.ixvilix.musicdownloades.MainApplication;

import org.jetbrains.annotations.NotNull;

public final class DimensionExt {
    @NotNull
    public static final String formatFloat(float value, int numberDigitAfterDot) {
        return String.format("%." + numberDigitAfterDot + 'f', value);
    }
    public static final float dpToPx(float dp) {
        return dp * MainApplication.Companion.getContext().getResources().getDisplayMetrics().density;
    }
    /**
     * Takes an int but returns the unrounded float product: 3 dp at density 2.5 gives 7.5.
     */
    public static final float dpToPxInt( int dp) {
        return dp * MainApplication.Companion.getContext().getResources().getDisplayMetrics().density;
    }
}
