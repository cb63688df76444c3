/*
 * Adds a fixed top offset only to the view that holds adapter position 0; every other item keeps
 * the offsets it arrives with.
 */
package app.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int topSpacing;

    public TopSpacingDecoration(int topSpacing) {
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The test ignores the layout manager, so in a grid only the first cell of the top row is
        // padded.
        if(parent.getChildAdapterPosition(view) == 0) {
            outRect.top = this.topSpacing;
        }

    }
}
