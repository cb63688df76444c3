package app.misc;

import android.content.SharedPreferences;

import app.storage.StorageProvider;

/**
 * Search and editor tip flags kept in the "search" preferences: the music search history (one
 * string, entries joined with ";;;", newest first as the search screen writes it) and whether the
 * editor's effect tip was shown.
 */
public final class SearchPreferences {
    public static SharedPreferences prefs = StorageProvider.openPreferences("search");

    private SearchPreferences() {
    }

    /** The stored history string; "" when nothing was searched yet. */
    public static String getSearchHistory() {
        return prefs.getString("music_search_history", "");
    }

    public static void setSearchHistory(String history) {
        prefs.edit().putString("music_search_history", history).apply();
    }

    public static boolean isEffectTipsShown() {
        return prefs.getBoolean("effect_tips_shown", false);
    }

    public static void setEffectTipsShown(boolean shown) {
        prefs.edit().putBoolean("effect_tips_shown", shown).apply();
    }
}
