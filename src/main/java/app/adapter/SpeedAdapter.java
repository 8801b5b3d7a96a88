package app.adapter;

import android.view.View;

import com.ixvilix.musicdownloades.R;

import app.playlist.SpeedOption;
import app.ui.binding.SpeedValueBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Row of speed presets; tapping one reports its speed.
 */
public final class SpeedAdapter extends BaseRecyclerAdapter<SpeedOption> {
    @Nullable
    private Function1<? super Float, Unit> onItemClick;

    public final void setOnItemClick(@Nullable Function1<? super Float, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void updateItem(@NotNull View view, @NotNull SpeedOption speedOption, int position) {
        SpeedValueBinding bind = SpeedValueBinding.bind(view);
        bind.labelSpeed.setText(speedOption.getLabel());
        bind.getRoot().setOnClickListener(it -> {
            Function1<? super Float, Unit> listener = this.onItemClick;
            if (listener != null) {
                listener.invoke(speedOption.getSpeed());
            }
        });
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_speed_value;
    }
}
