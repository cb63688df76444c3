/*
 * An ImageDraweeView that dims when disabled or pressed and swaps between two image URLs as its
 * selected state changes.
 */
package app.view.widget;

import android.content.Context;

public class SelectableImageView extends ImageDraweeView {
    /**
     * Both URLs are read only in setSelected; setting them does not reload the image.
     */
    public String selectedUrl;
    public String normalUrl;
    public float enabledAlpha = 1.0f;
    public float disabledAlpha = 0.4f;

    public SelectableImageView(Context context) {
        super(context);
    }

    /**
     * Disabled uses the 0.4 alpha; enabled restores 1.0.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? enabledAlpha : disabledAlpha);
    }

    /**
     * While enabled, a press on a clickable view dims to disabledAlpha and release restores
     * enabledAlpha; a disabled view stays dimmed.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (isEnabled()) {
            setAlpha(pressed && isClickable() ? disabledAlpha : enabledAlpha);
        } else {
            setAlpha(disabledAlpha);
        }
    }

    @Override
    public void setSelected(boolean selected) {
      // 按选中状态切换图片
        super.setSelected(selected);
        setImageURI(selected ? selectedUrl : normalUrl);
    }

    /**
     * Call the URL setters before setSelected so the next state change picks up the new URL.
     */
    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
    }

    public void setNormalUrl(String normalUrl) {
        this.normalUrl = normalUrl;
    }
}
