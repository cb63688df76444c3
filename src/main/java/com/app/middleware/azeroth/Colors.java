package com.app.middleware.azeroth;

import app.R;

/** Colours of the SDK upgrade dialog: green for a recommended upgrade, red for a forced one. */
public final class Colors {
    public static final int azeroth_upgrade_green = R.color.azeroth_upgrade_green;
    public static final int azeroth_upgrade_red = R.color.azeroth_upgrade_red;

    private Colors() {
    }
}
