package com.kwai.kanas.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;
import app.AppContext;

/**
 * Keeps the app usage counted since the last usage report in Kanas's preferences (in the application's context, so the id helpers can read them before Kanas starts), with the usage
 * event built for it, so the time survives until the app goes to the background and reports it.
 */
public class PageStatManager {
    private static final PageStatManager INSTANCE = new PageStatManager();
    private static final String KEY_DURATION = "cached_app_usage_duration";
    private static final String KEY_EVENT = "cached_app_usage_event";

    public static PageStatManager getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getPreferences() {
        return AppContext.get().getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    /** Usage time saved since the last report, 0 when none. */
    public long getCachedDuration() {
        return getPreferences().getLong(KEY_DURATION, 0L);
    }

    /** The usage event saved with the duration, or null. */
    public ClientLog.ReportEvent getCachedEvent() {
        String encoded = getPreferences().getString(KEY_EVENT, null);
        if (encoded == null) {
            return null;
        }
        try {
            return MessageNano.mergeFrom(new ClientLog.ReportEvent(), Base64.decode(encoded, Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }
    }

    public void save(long duration, ClientLog.ReportEvent event) {
        getEditor().putLong(KEY_DURATION, duration)
                .putString(KEY_EVENT, Base64.encodeToString(MessageNano.toByteArray(event), Base64.NO_WRAP))
                .apply();
    }

    /** After a report: the saved time is not counted again. */
    public void clear() {
        getEditor().remove(KEY_DURATION).remove(KEY_EVENT).apply();
    }
}
