package app.misc;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** 有颜色的可点击span */
public final class ColorClickableSpan extends ClickableSpan {
    public final int color;
    public final View.OnClickListener clickListener;

    public ColorClickableSpan(View.OnClickListener clickListener, int color) {
        this.clickListener = clickListener;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        clickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overrides the default link look: the fixed color replaces the theme link color, and the
        // underline is switched off.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
