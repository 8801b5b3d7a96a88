package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Variant where rows come from a ViewBinding inflate function taking inflater, parent and an
 * attach flag.
 */
public abstract class BaseBindingAdapter<T, V extends ViewBinding> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Function3<LayoutInflater, ViewGroup, Boolean, V> bindingProvider;

    @NotNull
    private final ArrayList<T> mItemList = new ArrayList<>();
    public V viewBinding;

    public BaseBindingAdapter(@NotNull Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends V> provider) {
        // Only narrows the wildcard generics. With type erasure no runtime check happens here.
        this.bindingProvider = (Function3<LayoutInflater, ViewGroup, Boolean, V>) (Function3) provider;
    }

    @NotNull
    public final ArrayList<T> getItemList() {
        return this.mItemList;
    }

    @NotNull
    public final ArrayList<T> getMItemList() {
        return this.mItemList;
    }

    @NotNull
    public final V getViewBinding() {
        // Returns the binding of the row being bound, or whatever setViewBinding set after it.
        return this.viewBinding;
    }

    public void addItem(T item) {
        this.mItemList.add(item);
        notifyItemInserted(getMItemList().size() - 1);
    }

    public final void clearItems() {
        this.mItemList.clear();
        notifyDataSetChanged();
    }

    public abstract void updateItem(T item, int position);

    /** Layout resource used for the item at the given position. */
    public abstract int getLayoutId(int position);

    // Inflates a new binding through the provider and keeps it as the current one.
    @Override
    @NotNull
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // FALSE means do not attach to the parent, since RecyclerView adds the root itself.
        this.viewBinding = this.bindingProvider.invoke(LayoutInflater.from(parent.getContext()), parent, Boolean.FALSE);
        View root = this.viewBinding.getRoot();
        // Kept with its row, so that binding a recycled holder writes through its own binding.
        root.setTag(this.viewBinding);
        return new BaseViewHolder(root);
    }

    public void setData(@NotNull ArrayList<T> items) {
        this.mItemList.clear();
        this.mItemList.addAll(items);
        notifyDataSetChanged();
    }

    public final void setViewBinding(@NotNull V viewBinding) {
        this.viewBinding = viewBinding;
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
        // No view or holder is passed, only the item and its position: viewBinding is this row's.
        this.viewBinding = (V) holder.itemView.getTag();
        updateItem(this.mItemList.get(position), position);
    }
}
