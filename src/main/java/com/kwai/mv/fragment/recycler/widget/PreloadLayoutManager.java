/*
 * A vertical linear layout manager that hands an optional listener whatever part of each vertical
 * scroll request the list could not use, and sets a flag once its first layout pass has run.
 * scrollVerticallyBy works out the unused distance, and onLayoutChildren keeps the flag.
 */
package com.kwai.mv.fragment.recycler.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreloadLayoutManager extends LinearLayoutManager {

    public boolean laidOut;
    public OnOverScrollListener scrollListener;

    public interface OnOverScrollListener {
        void onOverScrolled(int overScroll);
    }

    public PreloadLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public PreloadLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollListener(OnOverScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = 0;
        // In horizontal orientation nothing is scrolled here, so the whole dy goes to the
        // listener.
        if (getOrientation() != HORIZONTAL) {
            scrolled = super.scrollVerticallyBy(dy, recycler, state);
        }
        // Report the part of the requested distance that could not be scrolled.
        final int overScroll = dy - scrolled;
        // For example, dy 30 with only 12 pixels left before the end reports 18. Scrolling up
        // gives negative values, and a fully used request reports nothing.
        if (overScroll != 0 && scrollListener != null) {
            scrollListener.onOverScrolled(overScroll);
        }
        return scrolled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Both branches run the base layout; laidOut turns true after the first pass and nothing
        // here resets it.
        if (!laidOut) {
            super.onLayoutChildren(recycler, state);
            laidOut = true;
        } else {
            super.onLayoutChildren(recycler, state);
        }
    }
}
