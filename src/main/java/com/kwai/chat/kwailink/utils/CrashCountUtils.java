/*
 * Keeps a crash-count record as JSON under one key of a shared-preferences file that several
 * processes can open, and reads it back only while it still belongs to today. Both saving methods
 * write through saveCrashRecord, so the read side and the write side must keep using the same file
 * name and key.
 */
package com.kwai.chat.kwailink.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.CrashCountInfo;
import com.kwai.chat.kwailink.debug.LogDelegate;

import org.json.JSONObject;

public class CrashCountUtils {
    public static final String PREF_FILE_NAME = "kwailink_crash_record";
    public static final String KEY_CRASH_RECORD = "pref_key_crash_count";
    public static final String TAG = "CrashCUtils";

    /**
     * Returns null in four cases: there is no global context, nothing is stored, the stored text
     * fails to parse, or the parsed record's isToday check fails. A stale record is ignored but
     * left in place.
     */
    public static CrashCountInfo getTodayCrashInfo() {
        CrashCountInfo crashCountInfo = null;
        if (KwaiLinkGlobal.getContext() != null) {
            try {
                String crashCountJson = KwaiLinkGlobal.getContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString(KEY_CRASH_RECORD, "");
                if (!TextUtils.isEmpty(crashCountJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(crashCountJson);
                        CrashCountInfo tmpInfo = new CrashCountInfo(jsonObject);
                        if (tmpInfo.isToday()) {
                            crashCountInfo = tmpInfo;
                        }

                    } catch (Throwable tr) {
                        LogDelegate.e(TAG, tr);
                    }

                }
            } catch (Throwable tr) {
                LogDelegate.e(TAG, tr);
            }

        }

        return crashCountInfo;
    }


    public static void saveCrashCountInfo(CrashCountInfo crashCountInfo) {
        // A null record is stored as the empty string, which getTodayCrashInfo treats as no
        // record, so passing null clears the count.
        String json = "";
        if (crashCountInfo != null) {
            json = crashCountInfo.toJSONObject().toString();
        }
        saveCrashRecord(json);
    }


    public static void saveCrashRecord(String recordJson) {
        if (KwaiLinkGlobal.getContext() != null) {
            try {
                SharedPreferences sp = KwaiLinkGlobal.getContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(KEY_CRASH_RECORD, recordJson);
                // commit writes synchronously, so a following getTodayCrashInfo in this process
                // sees the new value.
                editor.commit();
            } catch (Throwable tr) {
                LogDelegate.e(TAG, tr);
            }
        }
    }

}
