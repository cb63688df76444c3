/*
 * Stores push tokens, last-shown timestamps and shown-message counters in one private
 * SharedPreferences file, opened on first use. The setters only store values. Any hourly or daily
 * reset of the counters is left to the callers. Every getter returns 0 or "" when nothing has been
 * stored yet.
 */
package app.push.log

import android.content.Context
import android.content.SharedPreferences
import com.kwai.xyz.push.core.GalroRen

/**
 * 推送数据存储工具类
 */
object PushPrefs {

    private const val PREFS_NAME = "kwai_xyz_push"
    /**
     * Tokens are kept per type under this prefix, so type 3 uses the key "TOKEN_PREFIX__3".
     */
    private const val TOKEN_PREFIX = "TOKEN_PREFIX__"
    private const val LAST_SHOW_TIME_STAMP = "LAST_SHOW_TIME_STAMP"
    private const val LAST_SHOW_NORMAL_MESSAGE_TIME_STAMP = "LAST_SHOW_NORMAL_MESSAGE_TIME_STAMP"
    private const val SHOWN_TIMES_THIS_HOUR = "SHOWN_TIMES_THIS_HOUR"
    private const val SHOWN_TIMES_TODAY = "SHOWN_TIMES_TODAY"
    private const val SHOWN_NORMAL_MESSAGE_TIMES_TODAY = "SHOWN_NORMAL_MESSAGE_TIMES_TODAY"

    /**
     * Lazy, so GalroRen.globalContext must be set before the first read or write.
     */
    private val mSharedPreferences: SharedPreferences by lazy {
        GalroRen.globalContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Exposes the same instance so other code can use keys not covered here.
     */
    val sharedPreferences: SharedPreferences get() = mSharedPreferences

    /**
     * 保存Token
     */
    fun putToken(token: String, type: Int) {
        // apply() writes to disk asynchronously, but a get called right after already sees the new
        // value.
        mSharedPreferences.edit().putString("$TOKEN_PREFIX$type", token).apply()
    }

    /**
     * 获取Token
     */
    fun getToken(type: Int): String {
        // Returns "" when no token has been saved for this type.
        return mSharedPreferences.getString("$TOKEN_PREFIX$type", "")!!
    }

    fun putInt(key: String, value: Int) {
        mSharedPreferences.edit().putInt(key, value).apply()
    }

    /**
     * Private, so only the timestamp recorders below write long values.
     */
    private fun putLong2(key: String, value: Long) {
        mSharedPreferences.edit().putLong(key, value).apply()
    }

    fun recordLastShowTime() {
        putLong2(LAST_SHOW_TIME_STAMP, System.currentTimeMillis())
    }

    /**
     * 0 means nothing has been shown yet.
     */
    fun getLastShowTime() = mSharedPreferences.getLong(LAST_SHOW_TIME_STAMP, 0)

    fun recordLastNormalMessageTime() {
        putLong2(LAST_SHOW_NORMAL_MESSAGE_TIME_STAMP, System.currentTimeMillis())
    }

    fun getLastNormalMessageTime() = mSharedPreferences.getLong(LAST_SHOW_NORMAL_MESSAGE_TIME_STAMP, 0)

    /**
     * Stores the value as given; callers handle incrementing and resets.
     */
    fun setShownTimesThisHour(value: Int) {
        putInt(SHOWN_TIMES_THIS_HOUR, value)
    }

    fun getShownTimesThisHour() = mSharedPreferences.getInt(SHOWN_TIMES_THIS_HOUR, 0)

    fun setShownTimesToday(value: Int) {
        putInt(SHOWN_TIMES_TODAY, value)
    }

    fun getShownTimesToday() = mSharedPreferences.getInt(SHOWN_TIMES_TODAY, 0)

    fun setShownNormalMessageTimesToday(value: Int) {
        putInt(SHOWN_NORMAL_MESSAGE_TIMES_TODAY, value)
    }

    fun getShownNormalMessageTimesToday() = mSharedPreferences.getInt(SHOWN_NORMAL_MESSAGE_TIMES_TODAY, 0)
}
