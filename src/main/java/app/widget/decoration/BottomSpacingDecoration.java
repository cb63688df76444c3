/*
 * Adds a fixed bottom offset to the items that the layout manager places last, so a list or grid
 * ends with a gap. The last items are worked out from the adapter position and the item count on
 * every offset query.
 */
package app.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;

    public BottomSpacingDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    // Only items in the last row (or the last item of a linear list) get the spacing.
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        boolean applySpacing = false;
        // GridLayoutManager extends LinearLayoutManager, so this grid test has to come before the
        // linear one, or grids would pad only their final item.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
            int divRem = itemCount % spanCount;
            // With 3 spans, 10 items leave a remainder of 1, so only position 9 gets spacing; 9
            // items leave 0, so positions 6 to 8 do. This count assumes every item takes a single
            // span.
            applySpacing = divRem == 0?position >= itemCount - spanCount:position >= itemCount - divRem;
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            int spanCount = ((StaggeredGridLayoutManager)parent.getLayoutManager()).getSpanCount();
            int divRem = itemCount % spanCount;
            applySpacing = divRem == 0?position >= itemCount - spanCount:position >= itemCount - divRem;
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            applySpacing = position == itemCount - 1;
        }

        if(applySpacing) {
            outRect.bottom = this.bottomSpacing;
        }

    }
}
