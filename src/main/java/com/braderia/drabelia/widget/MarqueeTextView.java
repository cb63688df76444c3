/*
 * Text view that always reports itself as focused and ignores window focus changes, so TextView's
 * marquee, which runs for focused views, keeps scrolling without real focus.
 */
package com.braderia.drabelia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Skipping super keeps TextView from reacting when the window loses focus, so the marquee is
     * not stopped.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // just leave it empty
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

}
