package app.factory.x2;

import app.R;

/** Layouts of the settings screens (language choice, template designer application). */
public final class LayoutRes {
    public static final int activity_language_select = R.layout.activity_language_select;
    public static final int item_setting_language = R.layout.item_setting_language;
    public static final int activity_template_designer = R.layout.activity_template_designer;

    private LayoutRes() {
    }
}
