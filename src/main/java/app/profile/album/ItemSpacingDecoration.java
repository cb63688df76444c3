/*
 * Gives every RecyclerView item a 20 dp top gap, converted by MiscUtils.dpToPx; the other sides
 * stay zero.
 */
package app.profile.album;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = MiscUtils.dpToPx(20.0f);
    }
}
