/*
 * Wraps another adapter and shows fixed header layouts before its items and footer layouts after
 * them, so positions run headers, wrapped items, then footers. Headers and footers get negative
 * view types that are used to inflate their layout, and they carry no binding. Binding and
 * view-type queries for the middle range go to the wrapped adapter, shifted back by the header
 * count. Every observer the RecyclerView registers is also wrapped in a HeaderOffsetObserver on
 * the inner adapter. That way the inner adapter's own notifications arrive at positions shifted
 * past the headers.
 */
package app.recycler;

import app.profile.album.MiscUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.annotation.NonNull;

public class HeaderFooterAdapter extends RecyclerView.Adapter implements WrapperAdapter {
    public final RecyclerView.Adapter wrapped;
    /**
     * CopyOnWriteArrayList lets unregisterAdapterDataObserver remove an entry while iterating it.
     */
    public final List<HeaderOffsetObserver> observers = new CopyOnWriteArrayList<>();
    public final ArrayList<ItemType> headers;
    public final ArrayList<ItemType> footers;

    /**
     * Must be set before header or footer holders are created for wrapInHolder to give them
     * full-span staggered params.
     */
    public boolean staggered;

    public HeaderFooterAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
        headers = new ArrayList<>();
        footers = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Header and footer rows are static inflated layouts, so their positions are skipped and
        // only wrapped rows are bound.
        if (position < getHeaderCount()) {

        } else if (position - getHeaderCount() >= wrapped.getItemCount()) {

        } else {
            // Position is shifted back by the header count: with 2 headers, position 5 binds
            // wrapped item 3.
            wrapped.onBindViewHolder(holder, position - getHeaderCount(), payloads);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderCount()) {

        } else if (position - getHeaderCount() >= wrapped.getItemCount()) {

        } else {
            wrapped.onBindViewHolder(holder, position - getHeaderCount());
        }
    }


    public void addFooter(int layout) {
        if (layout == 0)
            throw new IllegalArgumentException("the layout must not be 0!");

        boolean contains = false;
        for (ItemType it : footers) {
            if (it.layoutId == layout) {
                contains = true;
                break;
            }
        }
        // A layout already present as a footer is ignored, so each layout appears at most once.
        if(contains) return;

        ItemType footer = new ItemType();
        footer.layoutId = layout;
        // View types are given by insertion index: the first footer gets -2048 and the second
        // -2047. onCreateViewHolder maps them back by adding 2048.
        footer.viewType = footers.size() - 2048;
        footers.add(footer);
        try {
            // The new footer is the last row, so getItemCount() - 1 is its position. Any exception
            // from the notification is printed and dropped; the footer stays added.
            notifyItemInserted(getItemCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addHeader(int layout) {
        if (layout == 0)
            throw new IllegalArgumentException("the layoutId must not be 0");

        boolean contains = false;
        for (ItemType it : headers) {
            if (it.layoutId == layout) {
                contains = true;
                break;
            }
        }
        if(contains) return;
        ItemType header = new ItemType();
        header.layoutId = layout;
        // The first header gets -1024 and the second -1023. The wrapped adapter's own view types
        // must stay outside these ranges, or onCreateViewHolder takes them for headers or footers.
        header.viewType = headers.size() - 1024;
        headers.add(header);
        try {
            // The new header sits at the end of the header block, just before the first wrapped
            // item.
            notifyItemInserted(getHeaderCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFooterPosition(int position) {
        // Footers begin right after the last wrapped item: with 2 headers and 10 items, position
        // 12 is the first footer.
        return position >= getHeaderCount() + wrapped.getItemCount();
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapped;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + getHeaderCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headers.get(position).viewType;
        } else if (isFooterPosition(position)) {
            // The footer index is the position minus the headers and wrapped items: position 13 in
            // the example above is footer 1.
            return footers.get(position - wrapped.getItemCount() - getHeaderCount()).viewType;
        } else {
            return wrapped.getItemViewType(position - getHeaderCount());
        }
    }

    /**
     * Header and footer views fill the width; for staggered layouts they also span every column.
     */
    public final RecyclerView.ViewHolder wrapInHolder(View view) {
        if(staggered){
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            view.setLayoutParams(params);
        } else {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= -1024 && viewType < headers.size() - 1024) {
            // Subtracting -1024 gives the header's index: view type -1023 selects headers.get(1).
            return wrapInHolder(MiscUtils.inflateChild(parent, headers.get(viewType - -1024).layoutId));
        } else if (viewType >= -2048 && viewType < footers.size() - 2048) {
            return wrapInHolder(MiscUtils.inflateChild(parent, footers.get(viewType - -2048).layoutId));
        } else {
            return wrapped.onCreateViewHolder(parent, viewType);
        }
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The RecyclerView reference is passed on so the wrapped adapter gets its attach callback
        // too.
        wrapped.onAttachedToRecyclerView(recyclerView);
        //甚至连LayoutManager都可以在这里获取到了
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        wrapped.onViewAttachedToWindow(holder);
        //如果当前的position是footer，那么标注这个holder的布局参数
        int position = holder.getLayoutPosition();
        // Footers attached in a staggered layout span every column as wrapInHolder sets.
        if (isFooterPosition(position)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }


    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // The RecyclerView's observer still receives this adapter's own notifications, such as
        // header and footer inserts, through super.
        super.registerAdapterDataObserver(observer);
        // The wrapper is kept so the matching unregister call can find it by its delegate.
        HeaderOffsetObserver wrap = new HeaderOffsetObserver(observer);
        observers.add(wrap);
        wrapped.registerAdapterDataObserver(wrap);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        // Wrappers are matched by identity of the original observer, and only the first match is
        // removed.
        for (HeaderOffsetObserver o : observers) {
            if (o.delegate == observer) {
                observers.remove(o);
                wrapped.unregisterAdapterDataObserver(o);
                break;
            }
        }
    }

    // shifts the wrapped adapter's change positions by the header count
    public class HeaderOffsetObserver extends RecyclerView.AdapterDataObserver {

        @NonNull
        public RecyclerView.AdapterDataObserver delegate;

        public HeaderOffsetObserver(@NonNull RecyclerView.AdapterDataObserver delegate) {
            super();
            this.delegate = delegate;
        }

        @Override
        public void onChanged() {
            delegate.onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            delegate.onItemRangeInserted(headers.size() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            delegate.onItemRangeRemoved(headers.size() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            delegate.onItemRangeChanged(headers.size() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            delegate.onItemRangeChanged(headers.size() + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            delegate.onItemRangeMoved(headers.size() + fromPosition, headers.size() + toPosition, itemCount);
        }
    }


    // header view types start at -1024, footer view types at -2048
    public static class ItemType {
        public int layoutId;
        public int viewType;

    }
}
