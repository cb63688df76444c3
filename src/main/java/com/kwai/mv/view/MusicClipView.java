/*
 * Draws an image with a colored overlay over the played part of it. After the normal image is
 * drawn, onDraw tints a wave drawable with the play color and gives it the image's bounds and the
 * chosen alpha. It then clips that drawable to progress out of max of the width, growing from the
 * left, or from the right in right-to-left layouts.
 */
package com.kwai.mv.view;

import app.ColorIds;
import app.DrawableRes;
import app.util.LayoutDirectionUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.graphics.drawable.DrawableCompat;

public class MusicClipView extends AppCompatImageView {

    public int max = 100;
    public int progress;
    public int drawableAlpha = 0xFF;

    public MusicClipView(Context context) {
        super(context);
    }

    public MusicClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMax() {
        return max;
    }

    /**
     * Unlike setProgress this does not invalidate, so a new max, like a new alpha from
     * setDrawableAlpha, shows only on the next redraw.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setDrawableAlpha(int drawableAlpha) {
        this.drawableAlpha = drawableAlpha;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int colorId = ColorIds.music_play_color;
        // mutate gives this drawable its own state, so the tint and alpha set below do not spread
        // to other uses of the same resource.
        Drawable originalDrawable = getResources().getDrawable(DrawableRes.crop_music_wave).mutate();
        Drawable tintDrawable = DrawableCompat.wrap(originalDrawable);
        DrawableCompat.setTintList(tintDrawable, ColorStateList.valueOf(getResources().getColor(colorId)));
        tintDrawable.setBounds(getDrawable().getBounds());
        tintDrawable.setAlpha(drawableAlpha);
        Rect rectDst = new Rect(getDrawable().getBounds());
        if (LayoutDirectionUtils.isRtl()) {
            // Integer math multiplies before dividing: bounds 0..200 wide with progress 25 and max
            // 100 give 200*25/100 = 50, so the left-to-right branch keeps 0..50 and this branch
            // keeps 150..200.
            rectDst.left = rectDst.width() - rectDst.width() * progress / max;
        } else {
            rectDst.right = rectDst.left + rectDst.width() * progress / max;
        }
        canvas.clipRect(rectDst);
        tintDrawable.draw(canvas);
    }

    /**
     * Width is forced to exactly the image's intrinsic width, whatever the parent offers; height
     * is measured as usual.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设定宽
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(getDrawable().getIntrinsicWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
