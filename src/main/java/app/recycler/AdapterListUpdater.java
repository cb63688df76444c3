/*
 * Turns a list diff's callbacks into adapter notifications and records what changed. dirty is set
 * on every callback and topChanged once something is inserted at position 0, so a caller can
 * decide after the diff whether to scroll to the top. Neither flag is reset in this class.
 * scrollToTopWithRetry defers the scroll while the RecyclerView is computing a layout.
 */
package app.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ListUpdateCallback;

public class AdapterListUpdater implements ListUpdateCallback {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView recyclerView;

    public boolean topChanged;
    public boolean dirty;

    public AdapterListUpdater(RecyclerView.Adapter adapter, RecyclerView rv) {
        this.adapter = adapter;
        this.recyclerView = rv;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
        dirty = true;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
        // Only inserts at position 0 count; a remove or move at the top leaves topChanged
        // unchanged.
        topChanged |= position == 0;
        dirty = true;
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
        dirty = true;
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(position, count, payload);
        dirty = true;
    }

    // while the RecyclerView is busy, the scroll is posted again, as long as attempt < 3
    public final void scrollToTopWithRetry(final int attempt) {
        if(recyclerView == null){
            return;
        }
        // Scrolls only while no layout is being computed; otherwise it reposts itself.
        if (!recyclerView.isComputingLayout()) {
            // scrollToPositionWithOffset with offset 0 puts item 0 flush at the top, where
            // scrollToPosition only brings it into view.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            } else {
                recyclerView.scrollToPosition(0);
            }
        } else if (attempt < 3) {
            // Starting from 0, a busy view reposts at attempts 1, 2 and 3, and at attempt 3 the
            // retries stop.
            recyclerView.post(() -> scrollToTopWithRetry(attempt + 1));
        }
    }

    public void scrollToTop() {
       // With attempt 3, a busy RecyclerView gets no repost, so this call either scrolls at once
       // or does nothing.
       scrollToTopWithRetry(3);
    }
}
