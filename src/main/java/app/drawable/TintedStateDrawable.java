/*
 * Builds a state list over one drawable: an optional 30%-alpha disabled look, a selectedColor tint
 * while enabled and selected, and an unselectedColor tint otherwise. Each look turns fainter
 * through createDisabledTint when pressed. A color of 0 means no tint.
 */
package app.drawable;

import app.ApplicationHolder;
import app.profile.album.MiscUtils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import androidx.annotation.NonNull;

public final class TintedStateDrawable extends StateListDrawable {
    /**
     * 增加disabled状态
     * @param tint 着色，0 === no-tint
     * @param disabled true === 使用disabled style
     */
    public TintedStateDrawable(int drawableRes, int tint, boolean disabled){
        // A tint of 0 stays 0 and is not resolved through MiscUtils.getColorCompat. The tint
        // becomes selectedColor, and unselectedColor is 0.
        this(androidx.core.content.res.ResourcesCompat.getDrawable(ApplicationHolder.application.getResources(), drawableRes, null), 0, 
            tint != 0? MiscUtils.getColorCompat(tint) : 0, disabled);
    }

    /**
     * 在enabled/disabled, press, selected状态做处理，包括着色和透明度
     * @param selectedColor 选择态颜色，0 === unTint
     * @param disabled 是否增加disabled状态
     */
    public TintedStateDrawable(@NonNull Drawable drawable, int selectedColor, boolean disabled) {
        this(drawable, 0, selectedColor, disabled);
    }

    /**
     * 自定义unselected color
     */
    public TintedStateDrawable(@NonNull Drawable drawable, int unselectedColor, int selectedColor, boolean disabled){
        super();
        if(disabled){
            // The minus sign requires the state to be absent. This entry is added first, so a
            // disabled drawable shows it whatever other states are set.
            addState(new int[] {-android.R.attr.state_enabled}, DrawableUtils.createDisabled(drawable));
        }
        // With selectedColor 0 no selected entries are added, so selection looks the same as the
        // unselected state.
        if (selectedColor != 0) {
            addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_selected, android.R.attr.state_pressed}, DrawableUtils.createDisabledTint(drawable, selectedColor));
        }
        if (selectedColor != 0) {
            addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_selected}, DrawableUtils.tintDrawable(drawable, selectedColor));
        }
        addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, DrawableUtils.createDisabledTint(drawable, unselectedColor));
        // With unselectedColor 0 this is the passed drawable itself, not a copy.
        addState(StateSet.WILD_CARD, DrawableUtils.tintDrawable(drawable, unselectedColor));

        setAutoMirrored(drawable.isAutoMirrored());
    }
}
