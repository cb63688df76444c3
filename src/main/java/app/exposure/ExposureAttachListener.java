/*
 * Reports an exposure for each child view as it is attached to the RecyclerView, but only while
 * the list's global visible rect passes WatermarkHelper2.isFullWidth. The child's adapter position
 * indexes the data source list, and that item is reported with the label and position given at
 * construction. Any exception, such as a missing layout manager or an index outside the data list,
 * is caught and printed, so attaching goes on.
 */
package app.exposure;

import app.ExposureDataSource;
import app.watermark.view.WatermarkHelper2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

/**
 * 子视图附加到 RecyclerView 时检查并上报曝光的监听器。
 */
public final class ExposureAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    /**
     * 列表。
     */
    public final RecyclerView recyclerView;
    /**
     * 列表的数据源。
     */
    public final ExposureDataSource dataSource;
    /**
     * 列表的标签，随曝光一起上报。
     */
    public final String label;
    /**
     * 随曝光一起上报的位置参数。
     */
    public final int position;

    /**
     * 构建监听器
     */
    public ExposureAttachListener(RecyclerView recyclerView, ExposureDataSource dataSource, String label, int position) {
        this.recyclerView = recyclerView;
        this.dataSource = dataSource;
        this.label = label;
        this.position = position;
    }

    /**
     * 检查曝光情况，并上报
     */
    @Override public void onChildViewAttachedToWindow(@NonNull View view) {
        try {
            // The layout manager gives the attached child's adapter position, which is used
            // directly as the index into dataSource.getData().
            int index = recyclerView.getLayoutManager().getPosition(view);
            Rect recycler = new Rect();
            recyclerView.getGlobalVisibleRect(recycler);
            // The check is on the whole list's visible rect, not on the attached child, so nothing
            // is reported for any child attached while the list fails it.
            boolean isFullWidth = WatermarkHelper2.isFullWidth(recycler);
            if (isFullWidth) {
                WatermarkHelper2.reportFrameShow(WatermarkHelper2.createExposureInfo(dataSource.getData().get(index), label, position, index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaching needs no work, since exposures are only reported on attach.
     */
    @Override public void onChildViewDetachedFromWindow(@NonNull View view) {

    }
}
