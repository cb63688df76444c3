package com.app.middleware.azeroth;

import app.R;

/** Layouts of the SDK upgrade dialog. */
public final class Layouts {
    public static final int item_azeroth_sdk_upgarde = R.layout.item_azeroth_sdk_upgarde;

    private Layouts() {
    }
}
