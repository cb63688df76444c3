/*
 * Binds a property to one SharedPreferences key, with the preferences supplied by subclasses
 * through getPreferences, storing Long, Int, String, Boolean or Float through the matching typed
 * getter and putter.
 */
package app.prefs2

import android.annotation.SuppressLint
import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * 基于 SharedPreferences 的属性委托
 */
abstract class PreferenceDelegate<T>(protected val key: String,
                                            protected val defaultValue: T) {

    /**
     * Called on every read and write; returning null makes reads yield defaultValue and makes
     * writes do nothing.
     */
    abstract fun getPreferences(): SharedPreferences?

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = if (getPreferences() == null) defaultValue else getPreferences()!!.run {
        // The getter follows defaultValue's runtime type, so a default of 0L reads through
        // getLong; a null or any other default throws IllegalArgumentException.
        val possibleResult: Any? = when(defaultValue) {
            is Long -> getLong(key, defaultValue)
            is Int -> getInt(key, defaultValue)
            is String -> getString(key, defaultValue)
            is Boolean -> getBoolean(key, defaultValue)
            is Float -> getFloat(key, defaultValue)
            else -> throw IllegalArgumentException("This type can be saved into Preferences")
        }

        possibleResult as T
    }

    @SuppressLint("CommitPrefEdits")
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        getPreferences()?.run {
            edit().run {
                // Here the putter follows value's own runtime type; each put returns the editor,
                // so the single trailing apply() commits whichever branch ran, and a null value
                // throws before it.
                when(value) {
                    is Long -> putLong(key, value)
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Float -> putFloat(key, value)
                    else -> throw IllegalArgumentException("This type can be saved into Preferences")
                }.apply()
            }
        }
    }
}
