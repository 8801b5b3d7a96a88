/*
 * Generic RecyclerView adapter over a list it owns; subclasses pick a layout for each position and
 * fill each inflated view. getItemViewType reports getLayoutId, so onCreateViewHolder gets that
 * layout resource as its view type and inflates it. onBindViewHolder then passes the holder's
 * view, the item and its position to updateItem. setData, addItem and clearItems change the list
 * and send the matching change notification.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final ArrayList<T> mItemList = new ArrayList<>();

    @NotNull
    public final ArrayList<T> getItemList() {
        return this.mItemList;
    }

    @NotNull
    public final ArrayList<T> getMItemList() {
        return this.mItemList;
    }

    /**
     * After the append, size minus one is the new item's position: with three items already in the
     * list, position 3 is reported.
     */
    public void addItem(T item) {
        this.mItemList.add(item);
        notifyItemInserted(getMItemList().size() - 1);
    }

    public final void clearItems() {
        this.mItemList.clear();
        notifyDataSetChanged();
    }

    public abstract void updateItem(@NotNull View view, T item, int position);

    /** Layout resource used for the item at the given position. */
    public abstract int getLayoutId(int position);

    // The view type is the layout resource to inflate.
    @Override
    @NotNull
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new BaseViewHolder(item);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the passed list are not
     * seen here.
     */
    public void setData(@NotNull ArrayList<T> items) {
        this.mItemList.clear();
        this.mItemList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getMItemList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutId(position);
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        updateItem(holder.itemView, this.mItemList.get(position), position);
    }
}
