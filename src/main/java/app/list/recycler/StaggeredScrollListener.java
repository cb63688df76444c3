package app.list.recycler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.annotation.NonNull;

public class StaggeredScrollListener extends RecyclerView.OnScrollListener {

    public StaggeredScrollListener(BaseListFragment fragment) {
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Acts only once scrolling stops on a staggered grid. If any entry of the returned array
        // is 0, invalidateSpanAssignments() is called once and the loop ends.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] firstVisibleItemPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions((int[]) null);
            for (int position : firstVisibleItemPositions) {
                if (position == 0) {
                    staggeredGridLayoutManager.invalidateSpanAssignments();
                    break;
                }
            }
        }
    }
}
