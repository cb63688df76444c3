package com.app.middleware.azeroth;

import app.R;

/** Texts of the SDK upgrade dialog. */
public final class Strings {
    public static final int azeroth_upgrade_info = R.string.azeroth_upgrade_info;
    public static final int azeroth_upgrade_recommended = R.string.azeroth_upgrade_recommended;
    public static final int azeroth_upgrade_forced = R.string.azeroth_upgrade_forced;

    private Strings() {
    }
}
