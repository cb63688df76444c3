package app.resource.drawable2;

import app.R;

/**
 * Colours of the list dialog.
 */
public final class ColorResources {
    public static final int text_default_color = R.color.text_default_color;

    private ColorResources() {
    }
}
