/*
 * Applies layout params to the holder's content view, first setting a zero top margin to minus the
 * toolbar's measured height (a 56px toolbar gives -56). This only works once layout has run,
 * because the measured height is 0 before then.
 */
package app.yoda.ui;

import android.widget.RelativeLayout;

public class MarginAdjuster implements Runnable {

    public final ToolbarHolder holder;
    public final RelativeLayout.LayoutParams layoutParams;

    public MarginAdjuster(ToolbarHolder holder, RelativeLayout.LayoutParams layoutParams) {
        this.holder = holder;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        if (layoutParams.topMargin == 0) {
            layoutParams.topMargin = -holder.toolbarContainer.getMeasuredHeight();
        }
        holder.contentView.setLayoutParams(layoutParams);
    }
}
