package app.feed.decor;

import app.profile.album.MiscUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Every item gets dpToPx(8) on the right. The left offset is set only when parent.e(view) is
     * 0.
     */
    @Override
    public void getItemOffsets(@y.a.a_2 Rect outRect, @y.a.a_2 View view, @y.a.a_2 RecyclerView parent, @y.a.a_2 RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        outRect.right = MiscUtils.dpToPx(8.f);
        if (parent.e(view) == 0) {
            outRect.left = MiscUtils.dpToPx(16.f);
        } else if (adapter != null && parent.e(view) == adapter.getItemCount() - 1) {
            outRect.right = MiscUtils.dpToPx(16.f);
        }
    }
}
