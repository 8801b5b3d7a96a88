/*
 * A FrameLayout overlay for choosing a playback speed between 0.25 and 2.0, either from seven
 * preset entries in a horizontal list or by dragging a seek bar. Both inputs report the chosen
 * speed through onChangeSpeed, and a preset also moves the seek bar through setInSpeed. The seek
 * bar is mapped piecewise so its midpoint is 1.0: the lower half spans minSpeed to 1 and the upper
 * half spans 1 to maxSpeed, with progressToSpeed and speedToProgress as inverses. show attaches
 * the panel and remembers the parent, and dismiss only acts after show. Tapping the dark backdrop
 * just calls onClickBlackView; it does not dismiss by itself.
 */
package app.playlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvilix.musicdownloades.MainApplication;
import com.ixvilix.musicdownloades.R;

import app.activity.extensions.ActivityExKt;
import app.activity.extensions.ViewUtilsKt;
import app.adapter.SpeedAdapter;
import app.playlist.SpeedOption;
import app.ui.binding.SpeedPanelBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpeedPanel extends FrameLayout {
    private final SpeedPanelBinding binding;
    /**
     * Both mapping functions divide by (1 - minSpeed) and (maxSpeed - 1), so neither end of the
     * range may be exactly 1.
     */
    private final float maxSpeed;
    private final float minSpeed;

    @Nullable
    private Function1<? super Float, Unit> onChangeSpeed;
    @Nullable
    private Function0<Unit> onClickBlackView;
    /**
     * Set by show and cleared by the removal callback in dismiss; while it is null, dismiss does
     * nothing.
     */
    private ViewGroup parentView;
    private final SpeedAdapter speedAdapter = new SpeedAdapter();

    public SpeedPanel(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.layout_speed_pannel, this);
        SpeedPanelBinding bind = SpeedPanelBinding.bind(this);
        Intrinsics.checkNotNullExpressionValue(bind, "LayoutSpeedPannelBinding.bind(this)");
        this.binding = bind;
        // 24 dp converted to pixels with the application context's screen density.
        setElevation(24.0f * MainApplication.Companion.getContext().getResources().getDisplayMetrics().density);
        this.minSpeed = 0.25f;
        this.maxSpeed = 2.0f;
        // Presets in ascending order; the adapter passes the tapped option's float value to
        // OnSpeedItemClick.
        this.speedAdapter.addItem(new SpeedOption(0.25f, "0.25"));
        this.speedAdapter.addItem(new SpeedOption(0.5f, "0.5"));
        this.speedAdapter.addItem(new SpeedOption(0.75f, "0.75"));
        this.speedAdapter.addItem(new SpeedOption(1.0f, "1.0"));
        this.speedAdapter.addItem(new SpeedOption(1.25f, "1.25"));
        this.speedAdapter.addItem(new SpeedOption(1.5f, "1.5"));
        this.speedAdapter.addItem(new SpeedOption(2.0f, "2.0"));
        this.binding.blackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function0<Unit> onClickBlackView = getOnClickBlackView();
                if (onClickBlackView != null) {
                    onClickBlackView.invoke();
                }
            }
        });
        RecyclerView speedListView = this.binding.speedListView;
        Intrinsics.checkNotNullExpressionValue(speedListView, "binding.speedListView");
        speedListView.setAdapter(this.speedAdapter);
        speedListView.setLayoutManager(ActivityExKt.createHorizontalLayoutManager(context));

        // Picking a preset reports the speed and moves the seek bar to match it.
        final class OnSpeedItemClick extends Lambda implements Function1 {
            OnSpeedItemClick() {
                super(1);
            }

            public final void onItemClick(float speed) {
                Function1<Float, Unit> onChangeSpeed = getOnChangeSpeed();
                if (onChangeSpeed != null) {
                    onChangeSpeed.invoke(speed);
                }
                // Moving the bar here does not report the speed a second time, because the seek
                // listener ignores changes not made by the user.
                setInSpeed(speed);
            }

            @Override
            public Object invoke(Object o) {
                onItemClick(((Number) o).floatValue());
                return Unit.INSTANCE;
            }
        }
        this.speedAdapter.setOnItemClick(new OnSpeedItemClick());
        this.binding.speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(@Nullable SeekBar bar, int progress, boolean fromUser) {
                // setProgress calls from setInSpeed arrive with fromUser false and are skipped.
                if (fromUser) {
                    // Progress 75 gives fraction 0.75, which is in the upper half: 1 + (2 - 1) *
                    // 0.25 * 2 = 1.5.
                    float speed = progressToSpeed((float) progress / 100);
                    Function1<Float, Unit> onChangeSpeed = getOnChangeSpeed();
                    if (onChangeSpeed != null) {
                        onChangeSpeed.invoke(speed);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(@Nullable SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(@Nullable SeekBar bar) {
            }
        });
    }

    /**
     * Kotlin default-argument constructor: when bit 2 of mask is set, the attribute set was
     * omitted and null is passed instead.
     */
    public SpeedPanel(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    /**
     * Below the midpoint the fraction scales from minSpeed up to 1, so fraction 0.25 gives 0.25 +
     * 0.25 * 0.75 * 2 = 0.625; at 0.5 and above it scales from 1 up to maxSpeed.
     */
    private final float progressToSpeed(float fraction) {
        float speed;
        if (fraction < 0.5f) {
            speed = this.minSpeed + ((fraction * (1.0f - this.minSpeed)) * 2.0f);
        } else {
            speed = 1.0f + (((this.maxSpeed - 1.0f) * (fraction - 0.5f)) * 2.0f);
        }
        return speed;
    }

    /**
     * Inverse of progressToSpeed, split at speed 1.0 instead of fraction 0.5: speed 0.625 gives
     * (0.375 / 0.75) / 2 = 0.25.
     */
    private final float speedToProgress(float speed) {
        float fraction;
        if (speed < 1.0f) {
            fraction = ((speed - this.minSpeed) / (1.0f - this.minSpeed)) / 2.0f;
        } else {
            fraction = (((speed - 1.0f) / (this.maxSpeed - 1.0f)) / 2.0f) + 0.5f;
        }
        return fraction;
    }

    public final void dismiss() {
        ViewGroup viewGroup = this.parentView;
        if (viewGroup != null) {
            LinearLayout linearLayout = this.binding.contentContainer;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.contentContainer");

            // Handed to the slide-out: removes the panel from its parent and forgets the parent.
            final class RemoveFromParent extends Lambda implements Function0 {
                RemoveFromParent() {
                    super(0);
                }

                public final void remove() {
                    viewGroup.removeView(SpeedPanel.this);
                    parentView = null;
                }

                @Override
                public Object invoke() {
                    remove();
                    return Unit.INSTANCE;
                }
            }
            // Slides the content from its resting place down by 120 dp and hands the animation
            // helper RemoveFromParent, so the panel is detached through that callback rather than
            // right here.
            ViewUtilsKt.translateYAnimation(linearLayout, 0.0f, 120.0f * MainApplication.Companion.getContext().getResources().getDisplayMetrics().density, new RemoveFromParent());
        }
    }

    @Nullable
    public final Function1<Float, Unit> getOnChangeSpeed() {
        return (Function1<Float, Unit>) this.onChangeSpeed;
    }

    @Nullable
    public final Function0<Unit> getOnClickBlackView() {
        return this.onClickBlackView;
    }

    public final void setInSpeed(float speed) {
        SeekBar seekBar = this.binding.speedSeekBar;
        Intrinsics.checkNotNullExpressionValue(seekBar, "binding.speedSeekBar");
        // The cast truncates, so a round trip can drift: speed 1.25 maps to fraction 0.625 and
        // progress 62, which a later drag reads back as 1.24.
        seekBar.setProgress((int) (speedToProgress(speed) * 100));
    }

    public final void setOnChangeSpeed(@Nullable Function1<? super Float, Unit> onChangeSpeed) {
        this.onChangeSpeed = onChangeSpeed;
    }

    public final void setOnClickBlackView(@Nullable Function0<Unit> onClickBlackView) {
        this.onClickBlackView = onClickBlackView;
    }

    public final void show(@NotNull ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Remembered so that dismiss knows which parent to remove the panel from.
        this.parentView = viewGroup;
        viewGroup.addView(this);
        View view = this.binding.blackView;
        Intrinsics.checkNotNullExpressionValue(view, "binding.blackView");
        ViewUtilsKt.fadeInAnimation(view);
        LinearLayout linearLayout = this.binding.contentContainer;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.contentContainer");
        // The reverse of dismiss: the content starts 120 dp below its resting place and slides up
        // to 0, with no end callback.
        ViewUtilsKt.translateYAnimation(linearLayout, 120.0f * MainApplication.Companion.getContext().getResources().getDisplayMetrics().density, 0.0f, null);
    }
}
