/*
 * Rounded background with one radius on every corner. While pressed and enabled it draws the
 * color_ffffff_alpha_30 layer over the fill; otherwise it draws the plain fill. The pressed entry
 * must come before the catch-all wildcard.
 */
package app.drawable;

import app.profile.album.MiscUtils;

import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

public final class RoundRectStateDrawable extends StateListDrawable {
    public RoundRectStateDrawable(int normalColor, int radius){
        super();
        addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, DrawableUtils.createRoundRectLayer(MiscUtils.getColorCompat(normalColor), radius, radius, radius, radius));
        addState(StateSet.WILD_CARD, DrawableUtils.createRoundRect(MiscUtils.getColorCompat(normalColor), radius, radius, radius, radius));
    }
}
