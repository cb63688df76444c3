/*
 * Text view that can take rounded pressed/normal backgrounds and pressed/normal text colors from
 * custom XML attributes. initAttributes, called by every constructor, reads four colors and a
 * corner radius, then sets the text colors and the background independently. Each pair is applied
 * only when both of its colors are present: as a single value when they are equal, or as a
 * pressed-first state set otherwise.
 */
package com.braderia.drabelia.widget;

import app.resource.drawable2.ResourceIds;
import app.widget2.RoundRectDrawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MvTextView extends AppCompatTextView {

    public int   normalBackgroundColor, pressBackgroundColor;
    public int   normalTextColor, pressTextColor;
    public int   roundRadius;

    public MvTextView(Context context) {
        super(context);
        initAttributes(null);
    }

    public MvTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public MvTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, ResourceIds.MvCustomAttrs);
        // Integer.MAX_VALUE marks a color absent from the attributes, and the checks below test
        // for it.
        normalBackgroundColor = ta.getColor(ResourceIds.MvCustomAttrs_back_ground_normal_color, Integer.MAX_VALUE);
        pressBackgroundColor = ta.getColor(ResourceIds.MvCustomAttrs_back_ground_press_color, Integer.MAX_VALUE);
        normalTextColor = ta.getColor(ResourceIds.MvCustomAttrs_text_normal_color, Integer.MAX_VALUE);
        pressTextColor = ta.getColor(ResourceIds.MvCustomAttrs_text_press_color, Integer.MAX_VALUE);
        // The default radius of 5 is raw pixels, not density-scaled.
        roundRadius = ta.getDimensionPixelSize(ResourceIds.MvCustomAttrs_back_ground_round_radius, 5);
        ta.recycle();

        // Text colors are handled before the background and do not depend on it, so the
        // background's early returns below never skip them.
        if (pressTextColor != Integer.MAX_VALUE && normalTextColor != Integer.MAX_VALUE) {
            if (pressTextColor == normalTextColor) {
                setTextColor(normalTextColor);
            } else {
                int[] colors = new int[]{
                        pressTextColor, // state pressed
                        normalTextColor,
                };
                // Rows match colors by index. The pressed row must come first because
                // ColorStateList takes the first matching row, and the empty row matches any
                // state.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_pressed}, // pressed
                        new int[]{}
                };
                setTextColor(new ColorStateList(states, colors));
            }
        }

        // If either background color is missing, the view keeps whatever background it already
        // has.
        if (normalBackgroundColor == Integer.MAX_VALUE || pressBackgroundColor == Integer.MAX_VALUE) {
            return;
        }
        if (normalBackgroundColor == pressBackgroundColor) {
            setBackgroundDrawable(new RoundRectDrawable(normalBackgroundColor, roundRadius));
            return;
        }
        StateListDrawable backgroundDrawable = new StateListDrawable();
        // Uses the same pressed-first ordering as the text colors, for the same reason.
        backgroundDrawable.addState(new int[]{android.R.attr.state_pressed}, new RoundRectDrawable(pressBackgroundColor, roundRadius));
        backgroundDrawable.addState(new int[0], new RoundRectDrawable(normalBackgroundColor, roundRadius));
        setBackgroundDrawable(backgroundDrawable);
    }
}
