/*
 * Adds horizontal insets to the watermark list: space before the first item and after the last.
 * Both are 15dp, except the first item gets 5dp when the ad placeholder occupies position 0.
 */
package app.watermark.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.album.MiscUtils;
import app.watermark.WatermarkManager;

import com.kwai.mv.edit.watermark.dialog.WatermarkFunctionDialog;

public class WatermarkItemDecoration extends RecyclerView.ItemDecoration {

  public WatermarkItemDecoration(WatermarkFunctionDialog dialog){
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
      @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    int childAdapterPosition = parent.getChildAdapterPosition(view);

    int interval = MiscUtils.dpToPx(15.0F);
    int startPadding = interval;
    // getAdPosition() returns 1 only when the ad placeholder is enabled and therefore sits at
    // adapter position 0.
    if ((childAdapterPosition == 0) && ( WatermarkManager.INSTANCE.getAdPosition() == 1)) {
      startPadding = MiscUtils.dpToPx(5.0F);
    }

    if (childAdapterPosition == 0) { // left side
      outRect.left = startPadding;
    }

    // With a single item, position 0 is also the last, so that item gets both insets.
    if (parent.getAdapter() != null
        && childAdapterPosition == (parent.getAdapter().getItemCount() - 1)) { // right side
      outRect.right = interval;
    }
  }
}
