package app.mv.edit2;

import android.view.View;
import android.view.ViewTreeObserver;

import com.kwai.mv.activity.BrileDexActivity;

/**
 * Keeps the effect tips arrow horizontally centred under the effect button each time the button
 * is laid out.
 */
public class ViewCenterAligner implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BrileDexActivity activity;
    public final View target;

    public ViewCenterAligner(BrileDexActivity activity, View target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        View anchor = activity.effectButton;
        if (anchor == null || target == null) {
            return;
        }
        int[] anchorPos = new int[2];
        int[] targetPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        target.getLocationInWindow(targetPos);
        // Moves by the difference between the two centres, so repeated layouts do not drift.
        float anchorCenter = anchorPos[0] + anchor.getWidth() / 2f;
        float targetCenter = targetPos[0] - target.getTranslationX() + target.getWidth() / 2f;
        target.setTranslationX(anchorCenter - targetCenter);
    }
}
