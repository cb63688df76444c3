/*
 * Sets horizontal gaps around RecyclerView items: a narrow gap after every item, and wider outer
 * gaps before the first item and after the last item.
 */
package app.feed.decor;

import app.profile.album.MiscUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Every item gets dpToPx(8) on the right. The left offset is set only when parent.getChildAdapterPosition(view) is
     * 0.
     */
    @Override
    public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        outRect.right = MiscUtils.dpToPx(8.f);
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = MiscUtils.dpToPx(16.f);
        } else if (adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
            // This branch is reached only when the view is not at position 0, so a list with a
            // single item keeps the 8 dp right gap. With five items, position 4 gets 16 dp here. A
            // null adapter skips the branch.
            outRect.right = MiscUtils.dpToPx(16.f);
        }
    }
}
