/*
 * Builds a state list that shows unCheckDrawable while selected or checked and checkDrawable
 * otherwise. Each is dimmed to alpha (int)(255*0.3f)=76 when pressed while enabled. Tint 0 keeps
 * the images' own colors.
 */
package app.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import androidx.annotation.NonNull;

public final class CheckableStateDrawable extends StateListDrawable {
    public CheckableStateDrawable(@NonNull Drawable checkDrawable, @NonNull Drawable unCheckDrawable) {
        super();
        if (unCheckDrawable != null) {
            Drawable unCheckSelected = DrawableUtils.createDisabledTint(unCheckDrawable, 0);
            // The first entry whose states are all present wins, so the pressed entries must come
            // before the plain selected and checked ones.
            addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_selected, android.R.attr.state_pressed}, unCheckSelected);
            addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_pressed}, unCheckSelected);
            // With tint 0 this returns unCheckDrawable itself, and both entries below share it.
            Drawable unChecked = DrawableUtils.tintDrawable(unCheckDrawable, 0);
            addState(new int[] {android.R.attr.state_selected}, unChecked);
            addState(new int[] {android.R.attr.state_checked}, unChecked);
        }
        addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, DrawableUtils.createDisabledTint(checkDrawable, 0));
        addState(StateSet.WILD_CARD, DrawableUtils.tintDrawable(checkDrawable, 0));

        setAutoMirrored(checkDrawable.isAutoMirrored());
    }
}
