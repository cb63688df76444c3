/*
 * Adds spacing around RecyclerView items along one axis: a fixed amount on each item's start and
 * end sides, and a separate edge amount outside the first and last items. The constructor maps
 * start and end spacing to left and right for horizontal lists, or to top and bottom for vertical
 * ones. getItemOffsets mirrors the horizontal case for right-to-left layouts.
 */
package app.widget2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.LayoutDirectionUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;
    public final int edgeSpacing;
    public final int leadingSpacing;
    public final int orientation;
    public final int topSpacing;
    public final int trailingSpacing;

    public SpacingItemDecoration(int orientation, int startSpacing, int endSpacing, int edgeSpacing) {
        this.orientation = orientation;
        // The cross-axis pair stays 0, so only the scrolling axis gets spacing.
        if (this.orientation == RecyclerView.HORIZONTAL) {
            this.leadingSpacing = startSpacing;
            this.trailingSpacing = endSpacing;
            this.topSpacing = 0;
            this.bottomSpacing = 0;
        } else {
            this.leadingSpacing = 0;
            this.trailingSpacing = 0;
            this.topSpacing = startSpacing;
            this.bottomSpacing = endSpacing;
        }
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // A view with no adapter position yields -1, which never matches the first item, so it
        // gets the inner start spacing.
        int position = recyclerView.getChildAdapterPosition(view);
        if (this.orientation == RecyclerView.HORIZONTAL) {
            // In right-to-left layouts the first item sits at the right edge
            if (LayoutDirectionUtils.isRtl()) {
                if (position == 0) {
                    outRect.right = this.edgeSpacing;
                } else {
                    outRect.right = this.leadingSpacing;
                }
                if (position == recyclerView.getAdapter().getItemCount() - 1) {
                    outRect.left = this.edgeSpacing;
                } else {
                    outRect.left = this.trailingSpacing;
                }
            } else {
                // Example with start 4, end 6, edge 16 and three items: item 0 gets left 16 and
                // right 6, item 1 gets 4 and 6, and item 2 gets 4 and 16, so neighbours sit 10
                // apart.
                if (position == 0) {
                    outRect.left = this.edgeSpacing;
                } else {
                    outRect.left = this.leadingSpacing;
                }
                if (position == recyclerView.getAdapter().getItemCount() - 1) {
                    outRect.right = this.edgeSpacing;
                } else {
                    outRect.right = this.trailingSpacing;
                }
            }
        } else {
            // Vertical lists ignore layout direction and set only top and bottom.
            if (position == 0) {
                outRect.top = this.edgeSpacing;
            } else {
                outRect.top = this.topSpacing;
            }
            // A single item is both first and last, so it gets the edge spacing on both sides.
            if (position == recyclerView.getAdapter().getItemCount() - 1) {
                outRect.bottom = this.edgeSpacing;
            } else {
                outRect.bottom = this.bottomSpacing;
            }
        }
    }
}
