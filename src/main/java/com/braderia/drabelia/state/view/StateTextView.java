/*
 * Text view whose text colors and background are each rebuilt into state-dependent versions by
 * LayoutDirectionUtils, using the same 0.4, 0.4, 1.0 factors in all three setters.
 */
package com.braderia.drabelia.state.view;

import app.util.LayoutDirectionUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class StateTextView extends AppCompatTextView {

    /***
     * Create new instance programmatically.
     *
     * @param context Context instance.
     */
    public StateTextView(Context context) {
        super(context);

    }

    /***
     * @param context  Context instance.
     * @param defStyle General style.
     */
    public StateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }

    /***
     * @param context Context instance.
     */
    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    @Override
    public void setTextColor(ColorStateList colors) {

        // Only the list's default color survives: any per-state colors in the given list are
        // replaced by the list toStateColor derives from that single color. A null list passes
        // through as null.
        colors = colors == null ? null : LayoutDirectionUtils.toStateColor(colors.getDefaultColor(), 0.4F, 0.4F, 1.0F);
        super.setTextColor(colors);
    }

    @Override
    public void setTextColor(int color) {
        // Plain colors take the same route, so setTextColor(int) and setTextColor(ColorStateList)
        // give the same states for one base color.
        super.setTextColor(LayoutDirectionUtils.toStateColor(color, 0.4F, 0.4F, 1.0F));
    }

    @Override
    public void setBackground(Drawable background) {
        StateListDrawable stateDrawable = LayoutDirectionUtils.toStateDrawable(background, 0.4F, 0.4F, 1.0F);
        // Falls back to the drawable as given when no state drawable is produced, matching
        // StateRelativeLayout.
        if (stateDrawable != null) {
            super.setBackground(stateDrawable);
        } else {
            super.setBackground(background);
        }
    }
}
