package lib.app.common;

import android.content.Context;

import com.kwai.kanas.Kanas;

/**
 * Holds the device's global id, kept in Kanas's preferences under "global_id" by whoever obtains
 * it; refresh reads the stored value again.
 */
public final class GlobalIdHelper {
    public static final GlobalIdHelper INSTANCE = new GlobalIdHelper();

    private volatile String globalId = "";

    private GlobalIdHelper() {
    }

    public void refresh() {
        Context context = Kanas.get().getContext();
        if (context != null) {
            globalId = context.getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE)
                    .getString("global_id", "");
        }
    }

    public String getGlobalId() {
        return globalId;
    }
}
