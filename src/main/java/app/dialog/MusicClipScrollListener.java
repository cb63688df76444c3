/*
 * Once scrolling stops, turns the scroll offset of the clip strip into a clip start time, then
 * seeks the preview there and updates the start and end labels. It writes clipInfo.start, which
 * the completion listener also reads when it loops playback.
 */
package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.album.MiscUtils;

import app.util.LayoutDirectionUtils;

import com.kwai.mv.dialog.MusicClipDialog;

public class MusicClipScrollListener extends RecyclerView.OnScrollListener {

    public final MusicClipDialog dialog;

    public MusicClipScrollListener(MusicClipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // This uses the dialog's recycler view rather than the argument. The cast assumes a
            // LinearLayoutManager; any other layout manager throws ClassCastException.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) dialog.mRecyclerView.getLayoutManager();

            int position = linearLayoutManager.findFirstVisibleItemPosition();
            View firstView = linearLayoutManager.findViewByPosition(position);
            // If no first view is found, pos stays 0 and the clip start resets to the beginning.
            int pos = 0;

            if (firstView != null) {
                int width = firstView.getWidth();
                //firstView.getLeft()和firstView.getRight()返回的都是相对于父控件，也就是RecyclerView的坐标
                int dis;
                // In a right-to-left layout the offset is measured from the right: position times
                // width, plus how far the first view's right edge sits past the list's right edge.
                if (LayoutDirectionUtils.isRtl()) {
                    dis = (position * width + firstView.getRight() - dialog.mRecyclerView.getWidth());
                } else {
                    dis = (position * width - firstView.getLeft());
                }
                // The scroll offset is scaled from item pixels to clip units. For example, with
                // width 100, clipWidth 5000, position 3 and left -40, dis is 340 and pos is
                // 340*5000/100 = 17000. This assumes every item has the first view's width.
                pos = dis * dialog.clipWidth / width;
            }
            dialog.clipInfo.start = pos;
            dialog.seekTo(pos);
            dialog.mTvStart.setText(MiscUtils.formatMinutesSeconds(dialog.clipInfo.start));
            // The end label shows the new start plus the fixed clip duration, formatted the same
            // way as the start.
            dialog.mTvEnd.setText(MiscUtils.formatMinutesSeconds(dialog.clipInfo.start + dialog.clipInfo.duration));
        }
    }
}
