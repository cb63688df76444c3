/*
 * Reports exposures for list items that are fully visible after a global layout pass.
 * onGlobalLayout either checks at once or, when delayed is set, posts the check 500 ms later.
 * checkExposure runs only when the list's visible rect passes WatermarkHelper2.isFullWidth. It
 * then unregisters this listener and sets removed, so pending delayed checks do nothing. It takes
 * the first and last visible adapter positions from the layout manager. It reports each position
 * in that range that has a laid-out view lying vertically inside the list and an entry in the data
 * source.
 */
package app.exposure;

import app.ExposureDataSource;
import app.watermark.view.WatermarkHelper2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Arrays;
import java.util.Collections;

/**
 * RecyclerView 布局完成后检查并上报可见条目曝光的监听器。
 */
public class ExposureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 列表。
     */
    public RecyclerView recyclerView;

    /**
     * 列表对应的数据源。
     */
    public ExposureDataSource dataSource;
    /**
     * 随曝光一起上报的位置参数。
     */
    public int position;
    /**
     * 列表的标签，随曝光一起上报。
     */
    public String label;
    /**
     * 是否延时检查。
     */
    public boolean delayed;

    /**
     * Set once checkExposure has unregistered this listener; delayed runnables that run after that
     * read it and skip the check.
     */
    private boolean removed;

    /**
     * 构建
     */
    public ExposureLayoutListener(RecyclerView recyclerView, ExposureDataSource dataSource, int position, String label, boolean delayed) {
        this.recyclerView = recyclerView;
        this.dataSource = dataSource;
        this.position = position;
        this.label = label;
        this.delayed = delayed;
    }

    @Override public void onGlobalLayout() {
        try {
            // Every layout pass while delayed posts its own runnable, so several can be pending at
            // once; only the removed flag stops the later ones.
            if (delayed) {
                // 延迟 500ms 再检查
                recyclerView.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (!removed) {
                            checkExposure();
                        }
                    }
                }, 500L);
            } else {
                checkExposure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行曝光检查，并上报
     */
    public final void checkExposure() {
        Rect rect = new Rect();
        recyclerView.getGlobalVisibleRect(rect);
        boolean fullWidth = WatermarkHelper2.isFullWidth(rect);
        // When the list fails the check, the listener stays registered and the next layout pass
        // tries again.
        if (fullWidth) {
            // 条件满足后移除监听器，不再重复检查
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            removed = true;
            RecyclerView recycler = this.recyclerView;
            ExposureDataSource atomic = this.dataSource;
            int index = this.position;
            String pagerName = this.label;
            if (recycler != null) {
                // 找到真实显示的条目范围
                int[] results = new int[2];
                Rect recyclerRect = new Rect();
                recycler.getGlobalVisibleRect(recyclerRect);
                new StringBuilder("isVelroRelTarget:  recycler-rect").append(recyclerRect.toString()).toString();
                boolean isFullWidth = WatermarkHelper2.isFullWidth(recyclerRect);
                if (isFullWidth) {
                    int first;
                    int last;
                    if (recycler.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager mStaggeredGridLayoutManager = (StaggeredGridLayoutManager) recycler.getLayoutManager();
                        int spanCount = mStaggeredGridLayoutManager.getSpanCount();
                        int[] firstPositions = new int[spanCount];
                        int[] lastPositions = new int[spanCount];
                        mStaggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
                        mStaggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        // 取各列位置中的最小值和最大值
                        first = Collections.min(Arrays.asList(org.apache.commons.lang3.ArrayUtils.toObject(firstPositions)));
                        last = Collections.max(Arrays.asList(org.apache.commons.lang3.ArrayUtils.toObject(lastPositions)));
                    } else if (recycler.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                        first = linearLayoutManager.findFirstVisibleItemPosition();
                        last = linearLayoutManager.findLastVisibleItemPosition();
                    } else if (recycler.getLayoutManager() instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) recycler.getLayoutManager();
                        first = gridLayoutManager.findFirstVisibleItemPosition();
                        last = gridLayoutManager.findLastVisibleItemPosition();
                    } else {
                        // Any other layout manager yields the range 0 to 0, so at most position 0
                        // is checked.
                        last = 0;
                        first = 0;
                    }
                    results[0] = first;
                    results[1] = last;
                }
                int firstVisibleItem = results[0];
                int lastCompletePostion = results[1];

                // 上报范围内在列表中完整展示的条目
                Rect listRect = new Rect();
                recycler.getGlobalVisibleRect(listRect);

                // A null data list skips reporting entirely; getData() is read again on each later
                // use in the loop.
                if (atomic.getData() != null) {
                    for (int position = firstVisibleItem; position <= lastCompletePostion; position++) {
                        View childView = recycler.getLayoutManager().findViewByPosition(position);
                        Rect childRect = new Rect();
                        // Positions with no laid-out view, or past the end of the data list, are
                        // skipped rather than indexed.
                        if (childView != null && atomic.getData().size() > position) {
                            childView.getGlobalVisibleRect(childRect);
                            // 纵向完全可见的才上报
                            boolean totalVisible = childRect.top >= listRect.top && childRect.bottom <= listRect.bottom;
                            if (totalVisible) {
                                // The construction-time position goes third and the adapter
                                // position fourth, the same argument order ExposureAttachListener
                                // uses.
                                WatermarkHelper2.reportFrameShow(WatermarkHelper2.createExposureInfo(atomic.getData().get(position), pagerName, index, position));
                            }
                        }
                    }
                }
            }
        }
    }
}
