package app.base.middleware.azeroth;

import app.R;

/** View ids of the SDK upgrade dialog. */
public final class AzerothIds {
    public static final int azeroth_tv_known = R.id.azeroth_tv_known;
    public static final int azeroth_lv_upgrade_info = R.id.azeroth_lv_upgrade_info;

    private AzerothIds() {
    }
}
