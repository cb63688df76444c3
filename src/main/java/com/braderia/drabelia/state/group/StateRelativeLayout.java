/*
 * Relative layout whose backgrounds, whether set in code or by the View constructor from XML, all
 * pass through setBackground and are rewrapped as state-dependent drawables.
 */
package com.braderia.drabelia.state.group;

import app.util.LayoutDirectionUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class StateRelativeLayout extends RelativeLayout {

    /***
     * Create new instance programmatically.
     *
     * @param context Context instance.
     */
    public StateRelativeLayout(Context context) {
        super(context);
    }

    /***
     * @param context  Context instance.
     * @param defStyle General style.
     */
    public StateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }

    /***
     * @param context Context instance.
     */
    public StateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    @Override
    public void setBackground(Drawable background) {
        // Uses the same three factors, 0.4, 0.4 and 1.0, as StateTextView, so both widgets react
        // alike to state changes.
        StateListDrawable stateDrawable = LayoutDirectionUtils.toStateDrawable(background, 0.4F, 0.4F, 1.0F);
        // When the helper yields no state drawable, the original drawable is installed unchanged,
        // so a background is always set.
        if (stateDrawable != null) {
            super.setBackground(stateDrawable);
        } else {
            super.setBackground(background);
        }
    }
}
