package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * Plain holder for the adapters' rows; the adapters bind through the held itemView.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NotNull View itemView) {
        super(itemView);
    }
}
