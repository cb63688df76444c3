/*
 * Spaces menu rows horizontally: each item gets 2.5dp on both sides, and the first and last items
 * get 20dp on their outer edge, with that edge chosen by layout direction.
 */
package app.bottommenu.ui;

import app.util.LayoutDirectionUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.album.MiscUtils;

import com.kwai.mv.widget.BottomMenuDialog;

import androidx.annotation.NonNull;

public class MenuItemDecoration extends RecyclerView.ItemDecoration {

    public MenuItemDecoration(BottomMenuDialog dialog) {

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
        params.getViewLayoutPosition();
        // Top and bottom stay 0; only left and right are set below.
        outRect.set(0, 0, 0, 0);
        // The adapter must be set; a view being removed has position -1 and so matches neither
        // edge check.
        int count = parent.getAdapter().getItemCount();
        int itemPos = parent.getChildAdapterPosition(view);
        outRect.left = MiscUtils.dpToPx(2.5f);
        outRect.right = MiscUtils.dpToPx(2.5f);
        // The first and last items get a wider outer margin, mirrored for RTL layouts.
        if (itemPos == 0) {
            if(LayoutDirectionUtils.isRtl()) {
                outRect.right = MiscUtils.dpToPx(20);
            } else {
                outRect.left = MiscUtils.dpToPx(20);
            }
        }
        // With a single item both checks match, so that item gets 20dp on both sides.
        if (itemPos == count - 1) {
            if(LayoutDirectionUtils.isRtl()) {
                outRect.left = MiscUtils.dpToPx(20);
            } else {
                outRect.right = MiscUtils.dpToPx(20);
            }
        }
    }
}
