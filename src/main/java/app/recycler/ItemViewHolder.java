/*
 * Pairs an item view with the presenter that binds it and with a shared context object. The
 * constructor attaches the presenter to the view and links the context back to this holder and its
 * RecyclerView. The binding adapter fills in the rest of the context before each bind.
 */
package app.recycler;

import app.quote.fragment.VisibleHintFragment;
import app.ui.paging.PagedDataSource;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    public final HolderContext context;
    public final RecyclerPresenter<T> presenter;

    public ItemViewHolder(RecyclerView recyclerView, View itemView, RecyclerPresenter<T> p, HolderContext context) {
        super(itemView);
        this.presenter = p;
        presenter.attachView(itemView);
        this.context = context;

        // The back-links let the context report the holder's live adapter position.
        context.holder = this;
        context.recyclerView = recyclerView;
    }


    public static class HolderContext {
        public RecyclerView recyclerView;
        /**
         * The adapter's shared extras map, set again on every bind rather than copied per holder.
         */
        public SparseArray<Object> extras;
        public PagedDataSource<?, ?> sourceAdapter;
        public VisibleHintFragment fragment;
        public ItemViewHolder<?> holder;


        public <E> E getExtra(int key) {
            // Unchecked cast: the type is whatever the caller assigns the result to.
            return (E) extras.get(key);
        }

        public int getItemCount(){
            // Returns the holder's adapter position, the same value as getPosition.
            return holder.getAdapterPosition();
        }

        /** The holder's adapter position, under the name the Kotlin presenters read. */
        public int getPosition() {
            return holder.getAdapterPosition();
        }

        /** The fragment that hosts the list, cast by the caller. */
        public <F> F getFragment() {
            return (F) fragment;
        }
    }
}
