/*
 * Image view showing a loading icon that spins continuously while the view is attached and itself
 * visible. Attaching or becoming visible starts the rotation, and detaching or hiding cancels it.
 * startRotation skips when an animation is already set, so repeated callbacks do not restart the
 * spin.
 */
package com.braderia.drabelia.widget;

import app.resource.drawable2.DrawableIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

public class LoadingView extends AppCompatImageView {

    public LoadingView(Context context) {
        super(context);
        initImage();
    }

    public void initImage() {
        setImageResource(DrawableIds.ic_design_loading);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startRotation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    @Override
    public void onVisibilityChanged(View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Checks this view's own visibility rather than the visibility argument, which can belong
        // to an ancestor, so hiding a parent does not stop the spin.
        if (getVisibility() == VISIBLE) {
            startRotation();
        } else {
            cancelAnimation();
        }
    }

    public final void cancelAnimation() {
        // Clearing the animation after cancelling it lets the guard in startRotation start a new
        // one later.
        if (getAnimation() != null) {
            getAnimation().cancel();
            setAnimation(null);
        }
    }

    public final void startRotation() {
        if (getAnimation() != null) {
            return;
        }
        cancelAnimation();

        //设置一个旋转动画
        Animation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //设置完后动画后，该图片的状态
        rotation.setFillAfter(true);
        //播放一次动画的时间
        rotation.setDuration(1000);
        //设置重复次数
        rotation.setRepeatCount(Integer.MAX_VALUE);
        //设置动画变化速度，LinearInterpolator 是线性
        rotation.setInterpolator(new LinearInterpolator());
        startAnimation(rotation);
        // The animation is also stored as the view's tag, replacing any tag set elsewhere.
        setTag(rotation);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImage();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImage();
    }
}
