package app.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import y.v.d.u;

/**
 * Forwards each change callback to the adapter and records that something changed.
 */
public class AdapterListUpdater implements u {
    public final RecyclerView.f adapter;
    public final RecyclerView recyclerView;

    /**
     * topChanged becomes true once a change starts at position 0, and dirty after any change;
     * neither is reset in this class.
     */
    public boolean topChanged;
    public boolean dirty;

    public AdapterListUpdater(RecyclerView.f adapter, RecyclerView rv) {
        this.adapter = adapter;
        this.recyclerView = rv;
    }

    @Override
    public void a(int i, int i1) {
        adapter.a(i, i1);
        dirty = true;
    }

    @Override
    public void b(int position, int count) {
        adapter.b(position, count);
        topChanged |= position == 0;
        dirty = true;
    }

    @Override
    public void c(int i, int i1) {
        adapter.c(i, i1);
        dirty = true;
    }

    @Override
    public void a(int i, int i1, Object object) {
        adapter.a(i, i1, object);
        dirty = true;
    }

    // while the RecyclerView is busy, the scroll is posted again, as long as attempt < 3
    public final void scrollToTopWithRetry(final int attempt) {
        if(recyclerView == null){
            return;
        }
        // Scrolls only when r() is false; otherwise it reposts itself.
        if (!recyclerView.r()) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).g(0, 0);
            } else {
                recyclerView.h(0);
            }
        } else if (attempt < 3) {
            recyclerView.post(() -> scrollToTopWithRetry(attempt + 1));
        }
    }

    /**
     * Starting at 3 means a busy RecyclerView gets no repost, so nothing scrolls in that case.
     */
    public void scrollToTop() {
       scrollToTopWithRetry(3);
    }
}
