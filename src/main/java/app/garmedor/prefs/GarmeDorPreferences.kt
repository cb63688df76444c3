/*
 * Stores the show-random-word switch in the "sp_word_effect" preferences; reading it gives false
 * until a value is saved.
 */
package app.garmedor.prefs

import app.storage.StorageProvider

object GarmeDorPreferences {


    private val prefs = StorageProvider.openPreferences("sp_word_effect")


    private const val KEY_RANDOM_WORD = "show_random_word"

    var showRandomWord: Boolean?
        get() = prefs.getBoolean(KEY_RANDOM_WORD, false)
        set(value) = prefs.edit().putBoolean(KEY_RANDOM_WORD, value!!).apply()

}
