package app.base.middleware.azeroth;

import app.R;

/** Layout of the SDK upgrade dialog. */
public final class AzerothLayouts {
    public static final int act_dialog_azeroth_sdk_upgrade = R.layout.act_dialog_azeroth_sdk_upgrade;

    private AzerothLayouts() {
    }
}
