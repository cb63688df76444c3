/*
 * A ConstraintLayout that reads two background colours and a corner radius from its styled
 * attributes while it is built, then sets a rounded background. Every constructor calls
 * readAttributes after super. Equal colours give one rounded drawable; different colours give a
 * state list that shows the press colour while pressed.
 */
package com.braderia.drabelia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resource.drawable2.ResourceIds;
import app.widget2.RoundRectDrawable;

public class MvConstraintLayout extends ConstraintLayout {
    /**
     * These fields are read only inside readAttributes, so changing them later does not rebuild
     * the background.
     */
    public int normalColor;
    public int pressColor;
    public int roundRadius;

    public MvConstraintLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public MvConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public MvConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.MvCustomAttrs);
        normalColor = typedArray.getColor(ResourceIds.MvCustomAttrs_back_ground_normal_color,
                Integer.MAX_VALUE);
        pressColor = typedArray.getColor(ResourceIds.MvCustomAttrs_back_ground_press_color, Integer.MAX_VALUE);
        // An unset radius falls back to 5 pixels.
        roundRadius = typedArray.getDimensionPixelSize(ResourceIds.MvCustomAttrs_back_ground_round_radius, 5);
        typedArray.recycle();
        // Integer.MAX_VALUE marks a colour that was not set; the background is only applied when both are set.
        if (normalColor != Integer.MAX_VALUE && pressColor != Integer.MAX_VALUE) {
            if (normalColor == pressColor) {
                setBackground(new RoundRectDrawable(normalColor, roundRadius));
            } else {
                StateListDrawable listDrawable = new StateListDrawable();
                // The pressed state must come first, because a StateListDrawable uses the first
                // matching entry and the empty state set below matches every state.
                listDrawable.addState(new int[]{android.R.attr.state_pressed},
                        new RoundRectDrawable(pressColor, roundRadius));
                listDrawable.addState(new int[]{}, new RoundRectDrawable(normalColor, roundRadius));
                setBackground(listDrawable);
            }
        }
    }
}
