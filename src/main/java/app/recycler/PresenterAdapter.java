/*
 * Base adapter that keeps its own item list and binds each row through a presenter. A subclass
 * supplies the view and presenter for each view type. Before every bind the adapter fills the
 * holder's context with the list fragment, its data source and the shared extras. Only then does
 * it call the presenter. Every created holder is also tracked weakly so all live presenters can be
 * destroyed together.
 */
package app.recycler;

import app.ExposureDataSource;
import app.core.main.ItemSource;
import app.list.recycler.BaseListFragment;
import app.mvp.presenter.Presenter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public abstract class PresenterAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> implements ExposureDataSource<T>, ItemSource<T> {


    public final SparseArray<Object> extras = new SparseArray<Object>();
    public BaseListFragment<T> eventListener;
    public final List<T> items = new ArrayList<>();
    /**
     * Weak references let holders dropped by the RecyclerView be collected; this list itself is
     * never pruned.
     */
    public final List<WeakReference<ItemViewHolder<T>>> holders = new ArrayList<>();

    public RecyclerView recyclerView;


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept so holders created later can be given the RecyclerView in their context.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, so it goes through the plain bind path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.context.fragment = eventListener;
            // The instanceof test also fails for a null listener, so the data source is only read
            // when a fragment is set.
            if (eventListener instanceof BaseListFragment) {
                holder.context.sourceAdapter = eventListener.getDataSource();
            }

            holder.context.extras = extras;

            this.onBindHolder(holder, position);
            // Context setup mirrors the full bind; only the presenter call differs, passing the
            // payloads.
            holder.presenter.bindWithPayloads(getItem(position), holder.context, payloads);
        }
    }


    @Override
    public final ItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = createView(parent, viewType);
        RecyclerPresenter<T> presenter = createPresenter(viewType);
        ItemViewHolder.HolderContext context = createContext();
        ItemViewHolder<T> holder = new ItemViewHolder<>(recyclerView, itemView, presenter, context);
        // Every holder is tracked here; refreshAllHolders uses this list to reach them.
        holders.add(new WeakReference<>(holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.context.fragment = eventListener;
        if (eventListener instanceof BaseListFragment) {
            holder.context.sourceAdapter = eventListener.getDataSource();
        }

        holder.context.extras = extras;
        this.onBindHolder(holder, position);
        // getItem returns null for an out-of-range position, so presenters can be handed null.
        holder.presenter.bind(getItem(position), holder.context);
    }


    public abstract View createView(ViewGroup parent, int viewType);

    public abstract RecyclerPresenter<T> createPresenter(int viewType);

    public ItemViewHolder.HolderContext createContext() {
        return new ItemViewHolder.HolderContext();
    }

    public void refreshAllHolders() {
        for (WeakReference<ItemViewHolder<T>> viewHolderWeakReference : holders) {
            ItemViewHolder<T> tItemViewHolder = viewHolderWeakReference.get();
            if (tItemViewHolder != null) {
                // Destroys the presenter of every holder still reachable, whether it is on screen
                // or not.
                tItemViewHolder.presenter.destroy2();
            }
        }
    }

    public void setEventListener(BaseListFragment<T> eventListener) {
        this.eventListener = eventListener;
    }


    /**
     * Runs after the context is filled and before the presenter binds, so subclasses can add to
     * the context.
     */
    public void onBindHolder(@NonNull ItemViewHolder holder, int position) {
    }

    public void setItems(List<T> items) {
        if (items == null) {
            throw new IllegalArgumentException("can not set null list");
        }
        // The given list's contents are copied into this adapter's own list, which is not
        // replaced. No change is notified here.
        this.items.clear();
        this.items.addAll(items);
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                Presenter presenter = itemHolder.presenter;
                if (presenter == null || presenter.isDestroyed()) {
                    // Returns at the first holder whose presenter is null or already destroyed,
                    // leaving any later child holders untouched.
                    return;
                }
                itemHolder.presenter.destroy2();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isDataEmpty(){
        return items.isEmpty();
    }

    public List<T> getItems() {
        return items;
    }

    public List<WeakReference<ItemViewHolder<T>>> getHolders() {
        return holders;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    public void putExtra(int key, Object extra) {
        this.extras.put(key, extra);
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public List<T> getData() {
        return items;
    }

    public void addItem(@NonNull T t) {
        items.add(t);
        if (items.size() > 0)
            notifyItemInserted(items.size() - 1);
    }

    public void removeItem(T t){
        // The position is read before removal; remove(t) drops the first equal item, which is the
        // one indexOf found.
        int position = items.indexOf(t);
        items.remove(t);
        if(position != -1)
            notifyItemRemoved(position);
    }

    public void removeItemAt(int position){
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void insertItem(int index, @NonNull T t) {
        items.add(index, t);
        notifyItemInserted(index);
    }

    public BaseListFragment<T> getEventListener() {
        return eventListener;
    }
}
