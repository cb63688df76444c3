/*
 * Linear layout that can paint its own rounded background from custom XML attributes: a normal
 * color, a pressed color and a corner radius. initAttributes runs from every constructor, reads
 * those three values, and then applies no background, a single rounded drawable, or a
 * pressed/normal state list.
 */
package com.braderia.drabelia.widget;

import app.resource.drawable2.ResourceIds;
import app.widget2.RoundRectDrawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MvLinearLayout extends LinearLayout {

    public int normalColor;
    public int pressColor;
    public int roundRadius;

    public MvLinearLayout(Context context) {
        super(context);
        initAttributes(null);
    }

    public MvLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public MvLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, ResourceIds.MvCustomAttrs);
        // Integer.MAX_VALUE marks a color missing from the attributes. If either color is missing,
        // this method sets no background and any background from XML stays.
        normalColor = ta.getColor(ResourceIds.MvCustomAttrs_back_ground_normal_color, Integer.MAX_VALUE);
        pressColor = ta.getColor(ResourceIds.MvCustomAttrs_back_ground_press_color, Integer.MAX_VALUE);
        // The default of 5 is taken as raw pixels and is not scaled for screen density.
        roundRadius = ta.getDimensionPixelSize(ResourceIds.MvCustomAttrs_back_ground_round_radius, 5);
        ta.recycle();

        if (normalColor == Integer.MAX_VALUE || pressColor == Integer.MAX_VALUE) {
            return;
        }
        // Equal colors need no state list, so one rounded drawable is used.
        if (normalColor == pressColor) {
            setBackground(new RoundRectDrawable(normalColor, roundRadius));
            return;
        }
        StateListDrawable backgroundDrawable = new StateListDrawable();
        // Pressed is added first because a StateListDrawable uses the first matching entry, and
        // the empty state set matches every state; adding the empty set first would hide the
        // pressed look.
        backgroundDrawable.addState(new int[]{android.R.attr.state_pressed}, new RoundRectDrawable(pressColor, roundRadius));
        backgroundDrawable.addState(new int[0], new RoundRectDrawable(normalColor, roundRadius));
        setBackground(backgroundDrawable);
    }
}
