package com.app.middleware.azeroth;

import app.R;

/** View ids of the SDK upgrade dialog rows. */
public final class Ids {
    public static final int item_azeroth_tv_upgrade_info = R.id.item_azeroth_tv_upgrade_info;
    public static final int item_azeroth_tv_upgrade_alert = R.id.item_azeroth_tv_upgrade_alert;

    private Ids() {
    }
}
