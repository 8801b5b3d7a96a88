package app.playlist;

import org.jetbrains.annotations.NotNull;

/**
 * One preset of the speed panel: the playback speed and the text shown for it.
 */
public final class SpeedOption {
    private final float speed;
    @NotNull
    private final String label;

    public SpeedOption(float speed, @NotNull String label) {
        this.speed = speed;
        this.label = label;
    }

    public final float getSpeed() {
        return this.speed;
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }
}
