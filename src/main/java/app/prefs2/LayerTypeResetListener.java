/*
 * Once an animation ends, posts a task to each given view that sets its layer type back to none,
 * undoing a hardware layer turned on for the animation.
 */
package app.prefs2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class LayerTypeResetListener extends AnimatorListenerAdapter {
    public final View[] views;

    public LayerTypeResetListener(View[] views) {
        this.views = views;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (final View view : views) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });
        }
    }
}
