/*
 * Static accessors over the single sp_mv preferences file. Most of them wrap one fixed key with
 * its own default, while setFlag and setInt write any key the caller names into the same file.
 * Writes go either through apply() on an editor or through the CommonUtils helpers.
 */
package app.util2;

import app.storage.StorageProvider;
import app.util6.CommonUtils;

import android.content.SharedPreferences;

import java.util.Set;

public final class MvPrefs {
    public static SharedPreferences prefs = StorageProvider.openPreferences("sp_mv");


    public static long getStartup() {
        // Returns 0 when no startup value has been stored.
        return prefs.getLong("startup", 0);
    }

    public static void setWhatsAppUrls(Set<String> urls) {
        prefs.edit().putStringSet("WhatsAppUrls", urls).apply();
    }

    public static void setLastChooseUpload(boolean upload) {
        CommonUtils.putBooleanPreference(prefs, "LastChooseUpload", upload);
    }

    public static boolean isLastChooseUpload() {
        return prefs.getBoolean("LastChooseUpload", false);
    }

    public static void setMaskIds(String json) {
        CommonUtils.putStringPreference(prefs, "mask_ids_json", json);
    }

    public static String getMaskJson(long maskId) {
        // The key is built per mask; for example, id 42 reads "mask_42_json". A missing entry
        // yields an empty string, not null.
        return prefs.getString("mask_" + maskId + "_json", "");
    }

    public static void setFirstInitChecked(boolean checked) {
        CommonUtils.putBooleanPreference(prefs, "FirstInitChecked", checked);
    }

    public static boolean isFirstInitChecked() {
        // Defaults to true, so callers see true until false has been written.
        return prefs.getBoolean("FirstInitChecked", true);
    }

    public static void setFlag(String key, boolean flag) {
        CommonUtils.putBooleanPreference(prefs, key, flag);
    }

    public static String getTicket() {
        return prefs.getString("Ticket", "");
    }

    public static void setUserId(long id) {
        prefs.edit().putLong("userId", id).apply();
    }

    public static long getUserId() {
        // Returns -1 when no user id has been stored.
        return prefs.getLong("userId", -1);
    }

    public static String getCountryIso() {
        //China is default
        return prefs.getString("country_iso", "CN");
    }

    public static long getLastCollectAppTime() {
        return prefs.getLong("last_collect_app_time", 0L);
    }

    public static void setLastCollectAppTime(long time) {
        prefs.edit().putLong("last_collect_app_time", time).apply();
    }

    public static int getLastChooseExportSize() {
        // Returns 1 when no export size has been stored.
        return prefs.getInt("LastChooseExportSize", 1);
    }

    public static void setInt(String key, int v) {
        prefs.edit().putInt(key, v).apply();
    }

    public static boolean isShowLanvaRoGuide() {
        // Defaults to true until something stores false under showLanvaRoGuide.
        return prefs.getBoolean("showLanvaRoGuide", true);
    }

    public static boolean isShowCollectionTips() {
        // Defaults to true, so the tips show until setShowCollectionTips(false) is called.
        return prefs.getBoolean("ShowCollectionTips", true);
    }

    public static void setShowCollectionTips(boolean val) {
        CommonUtils.putBooleanPreference(prefs, "ShowCollectionTips", val);
    }
}
