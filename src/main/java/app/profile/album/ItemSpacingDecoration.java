package app.profile.album;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import y.a.a_2;

/**
 * Gives every item, the first included, a 20 dp top offset. Other sides are left as RecyclerView
 * set them.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@a_2 Rect outRect, @a_2 View view, @a_2 RecyclerView parent, @a_2 RecyclerView.State state) {
        outRect.top = MiscUtils.dpToPx(20.0f);
    }
}
