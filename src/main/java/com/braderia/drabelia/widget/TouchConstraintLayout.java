/*
 * Lets any number of listeners observe every touch event that reaches this layout, including
 * events later handed on to children.
 */
package com.braderia.drabelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class TouchConstraintLayout extends ConstraintLayout {
    public List<View.OnTouchListener> touchListeners = new ArrayList<>();

    public TouchConstraintLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Listeners run before normal dispatch and their return values are ignored, so they see
        // events but cannot consume or block them.
        for (View.OnTouchListener onTouchListener : this.touchListeners) {
            onTouchListener.onTouch(this, motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public TouchConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TouchConstraintLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
