package com.kwai.chat.components.clogic.data;

import android.content.Context;

/** Holds the application context for the IM components, set once by the link's init. */
public class GlobalData {
    public static Context sApp;

    public static void initialize(Context context) {
        sApp = context.getApplicationContext();
    }

    public static Context app() {
        return sApp;
    }
}
