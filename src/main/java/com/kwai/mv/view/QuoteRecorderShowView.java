/*
 * Shows a vertical list of quote lines for recording, one of which is current, and moves that
 * marker forward and back. setNewData builds QuoteItem rows in the adapter; nextStep, rewind and
 * reset then change the adapter's items in place and notify only the rows they touch. Each move
 * scrolls with smoothScrollToItem, which, together with the edgeOffset padding on the first and
 * last rows, brings the current row to the same line below the top. A scroll listener dims rows as
 * they near either edge.
 */
package com.kwai.mv.view;

import app.player2.PlaybackControl;
import app.profile.album.MiscUtils;
import app.quote.recorder.adapter.QuoteRecorderAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

public class QuoteRecorderShowView extends RecyclerView {

    public LinearLayoutManager linearLayoutManager;
    public QuoteRecorderAdapter quoteAdapter;

    public int edgeOffset;

    /**
     * Index of the current item, from 0 up to the item count; it equals the count once nextStep
     * has finished the last item, which is why scroll targets are clamped.
     */
    public int currentPosition = 0;
    /**
     * True between the two steps of a confirmed rewind, while the previous item is shown paused.
     */
    public boolean confirmState;
    public boolean enablePlay;
    public PlaybackControl musicPlayer;

    public interface ItemSelectListener {

    }

    /** The item click listener this view gives its adapter; it leads the adapter back to the view. */
    public class ItemSelectHandler implements ItemSelectListener {
        public QuoteRecorderShowView getShowView() {
            return QuoteRecorderShowView.this;
        }
    }

    public QuoteRecorderShowView(@NonNull Context context) {
        super(context);
        initView();
    }

    public QuoteRecorderShowView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuoteRecorderShowView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void setData(List<QuoteItem> data) {
        quoteAdapter.setData(data);
        quoteAdapter.notifyDataSetChanged();
    }

    /**
     * Drops a pending rewind: unpauses the previous item and clears the flag, leaving the position
     * unchanged.
     */
    public void cancelConfirm() {
        if (confirmState) {
            unmarkPrevious();
            confirmState = false;
        }
    }

    public void initView() {
        int top = MiscUtils.getScreenHeight() - MiscUtils.dpToPx(204.0F);
        // 40% of the screen height minus 204dp: with a 2000px screen and 204dp = 612px, (2000 -
        // 612) * 0.4 gives 555.
        edgeOffset = (int) ((top) * 0.4);
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                outRect.set(0, 0, 0, 0);
                final RecyclerView.Adapter adapter = parent.getAdapter();
                // The first row gets edgeOffset above it and the last gets edgeOffset below, so
                // both ends can scroll to the same resting line as middle rows; all other rows get
                // a 10dp gap on top.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = edgeOffset;
                } else if (adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                    outRect.top = MiscUtils.dpToPx(10.0F);
                    outRect.bottom = edgeOffset;
                } else {
                    outRect.top = MiscUtils.dpToPx(10.0F);
                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        // With no item animator, the frequent notifyItemChanged calls from progress updates redraw
        // rows in place instead of cross-fading them.
        setItemAnimator(null);
        quoteAdapter = new QuoteRecorderAdapter();
        setAdapter(quoteAdapter);
        addOnScrollListener(new RecyclerView.OnScrollListener() {

            // fadeStart minus minGap equals fadeRange, so the fades below reach exactly 0.3 at
            // minGap and meet the fixed 0.3 used inside it.
            public int minGap = MiscUtils.dpToPx(10.0F);
            public int fadeStart = MiscUtils.dpToPx(50.0F);
            public int fadeRange = MiscUtils.dpToPx(40.0F);

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

                for (int i = firstPosition; i <= lastPosition; i++) {
                    View childView = linearLayoutManager.findViewByPosition(i);
                    if (childView == null) {
                        continue;
                    }

                    int distanceToBottom = recyclerView.getHeight() - childView.getBottom(); // view距离底部
                    int distanceToTop = childView.getTop(); // view距离顶部

                    // Rows closer than minGap to either edge get 0.3; the rest fade from 1 toward
                    // 0.3 within fadeStart of the top, or else of the bottom. At density 3 (minGap
                    // 30, fadeStart 150, fadeRange 120), a row 90px from the bottom gets delta 0.7
                    // * 60 / 120 = 0.35, so alpha 0.65.
                    if (distanceToTop >= minGap && distanceToBottom >= minGap) {
                        if (childView.getTop() > fadeStart || childView.getTop() < minGap) {
                            if (distanceToBottom <= fadeStart && distanceToBottom >= minGap) { // 底部求开始渐变效果
                                float delta = 0.7f * (fadeStart - distanceToBottom) / fadeRange;
                                childView.setAlpha(1 - delta);
                            } else {
                                childView.setAlpha(1);
                            }
                        } else {
                            float delta = 0.7f * (fadeStart - distanceToTop) / fadeRange;
                            childView.setAlpha(1 - delta);
                        }
                    } else {
                        childView.setAlpha(0.3f);
                    }
                }
            }
        });

        quoteAdapter.listener = new ItemSelectHandler();
    }


    /**
     * Marks the current item finished and the next one current with progress 0, then scrolls to
     * it. Past the last item the position becomes the item count: with 3 items, position 2 becomes
     * 3, item 2 gets state 1 and the scroll is clamped to item 2; later calls do nothing.
     */
    public void nextStep() {
        List<QuoteItem> items = quoteAdapter.items;
        int size = items.size();
        if (currentPosition >= size) {
            return;
        }
        currentPosition++;
        if (currentPosition < size) {
            items.get(currentPosition).state = 2;
            items.get(currentPosition).progress = 0;
            items.get(currentPosition - 1).state = 1;
            quoteAdapter.notifyItemChanged(currentPosition);
            quoteAdapter.notifyItemChanged(currentPosition - 1);
        } else if (currentPosition == size) {
            items.get(currentPosition - 1).state = 1;
            quoteAdapter.notifyItemChanged(currentPosition - 1);
        }
        smoothScrollToItem(currentPosition);
    }

    /**
     * Expects at least one item, since index 0 is written unconditionally; the first item becomes
     * current, all others not started, and the whole list rebinds.
     */
    public void reset() {
        currentPosition = 0;
        List<QuoteItem> items = quoteAdapter.items;
        items.get(currentPosition).state = 2;
        items.get(currentPosition).progress = 0;
        for (int i = currentPosition + 1; i < items.size(); i++) {
            items.get(i).state = 0;
            items.get(i).progress = 0;
        }
        quoteAdapter.notifyDataSetChanged();
    }

    public void markPrevious() {
        if (currentPosition <= 0) {
            return;
        }
        quoteAdapter.items.get(currentPosition - 1).paused = true;
        quoteAdapter.notifyItemChanged(currentPosition - 1);
    }

    public void unmarkPrevious() {
        if (currentPosition <= 0) {
            return;
        }
        quoteAdapter.items.get(currentPosition - 1).paused = false;
        quoteAdapter.notifyItemChanged(currentPosition - 1);
    }

    /**
     * Clears playing on every item and rebinds every row; indexOf finds each item by identity,
     * since QuoteItem does not override equals.
     */
    public void clearPlayingState() {
        for (QuoteItem item : quoteAdapter.items) {
            if (item.playing) {
                item.playing = false;
            }
            quoteAdapter.notifyItemChanged(quoteAdapter.items.indexOf(item));
        }
    }

    /**
     * With confirm true, the first call only sets confirmState, shows the previous item paused and
     * scrolls to it; the next call, or a call with confirm false, steps back. Stepping back makes
     * the previous item current again with progress 0, resets the item after it to not started,
     * and stops musicPlayer if the new current item was playing.
     */
    public void rewind(boolean confirm) {
        if (currentPosition == 0) {
            return;
        }
        if (!confirmState && confirm) {
            confirmState = true;
            markPrevious();
            smoothScrollToItem(currentPosition - 1);
            return;
        }
        confirmState = false;
        List<QuoteItem> items = quoteAdapter.items;
        items.get(currentPosition - 1).paused = false;
        int size = items.size();
        if (currentPosition > 0) {
            currentPosition--;
        }

        // Skipped when the position was past the end: with 3 items, position 3 drops to 2 and
        // there is no item 3 to reset.
        if (currentPosition + 1 < size) {
            items.get(currentPosition + 1).state = 0;
            items.get(currentPosition + 1).progress = 0;
            quoteAdapter.notifyItemChanged(currentPosition + 1);
        }
        if (items.get(currentPosition).playing) {
            clearPlayingState();
            if (musicPlayer != null) {
                musicPlayer.stop();
            }
        }
        items.get(currentPosition).state = 2;
        items.get(currentPosition).progress = 0;
        items.get(currentPosition).paused = false;
        quoteAdapter.notifyItemChanged(currentPosition);
        smoothScrollToItem(currentPosition);
    }

    public boolean getConfirmState() {
        return confirmState;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void smoothScrollToItem(int position) {
        int targetPosition;
        if (position < 0) {
            targetPosition = 0;
        } else if (position >= quoteAdapter.items.size()) {
            targetPosition = quoteAdapter.items.size() - 1;
        } else {
            targetPosition = position;
        }

        // At 0.2 ms per pixel a 1000px scroll takes about 200ms. Snapping to start aligns the
        // row's top with the list top, and adding edgeOffset moves it that much lower, matching
        // the first row's top padding.
        RecyclerView.SmoothScroller scroller = new androidx.recyclerview.widget.LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 0.2f;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + edgeOffset;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(targetPosition);
        linearLayoutManager.startSmoothScroll(scroller);
    }


    /**
     * Ignored once the position has run past the last item.
     */
    public void setCurrentProgress(int progress) {
        if (currentPosition >= 0 && currentPosition < quoteAdapter.items.size()) {
            quoteAdapter.items.get(currentPosition).progress = progress;
            quoteAdapter.notifyItemChanged(currentPosition);
        }
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setMusicPlayer(PlaybackControl musicPlayer) {
        this.musicPlayer = musicPlayer;
    }

    public static class QuoteItem {
        public String text;
        public boolean playing;
        public boolean paused;
        // 0 = not started, 1 = finished, 2 = current
        public int state;
        public int progress;

        public QuoteItem(String text) {
            this.text = text;
        }
    }

    /**
     * Every new item starts as not started with progress 0, so no row is current until reset is
     * called.
     */
    public void setNewData(List<String> data) {
        if (MiscUtils.isEmptyObject(data)) {
            quoteAdapter.setData(new ArrayList<QuoteItem>());
            quoteAdapter.notifyDataSetChanged();
        } else {
            List<QuoteItem> items = new ArrayList<>();
            for (String s : data) {
                QuoteItem item = new QuoteItem(s);
                item.state = 0;
                item.progress = 0;
                items.add(item);
            }
            setData(items);
        }

    }
}
