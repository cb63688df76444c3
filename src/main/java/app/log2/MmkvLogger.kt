package app.log2

import android.util.Log
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic

/**
 * MMKV callback handler: takes MMKV's own log lines into Bugly's log, and asks MMKV to recover a
 * file whose CRC or length check fails rather than drop it.
 */
object MmkvLogger : MMKVHandler {
    private const val TAG = "MMKV"

    override fun onMMKVCRCCheckFail(mmapID: String): MMKVRecoverStrategic {
        BuglyLog.e(TAG, "crc check fail: $mmapID")
        return MMKVRecoverStrategic.OnErrorRecover
    }

    override fun onMMKVFileLengthError(mmapID: String): MMKVRecoverStrategic {
        BuglyLog.e(TAG, "file length error: $mmapID")
        return MMKVRecoverStrategic.OnErrorRecover
    }

    override fun wantLogRedirecting(): Boolean = true

    override fun mmkvLog(level: MMKVLogLevel, file: String, line: Int, function: String, message: String) {
        val text = "<$file:$line::$function> $message"
        when (level) {
            MMKVLogLevel.LevelDebug -> BuglyLog.d(TAG, text)
            MMKVLogLevel.LevelInfo -> BuglyLog.i(TAG, text)
            MMKVLogLevel.LevelWarning -> BuglyLog.w(TAG, text)
            MMKVLogLevel.LevelError -> BuglyLog.e(TAG, text)
            MMKVLogLevel.LevelNone -> Log.v(TAG, text)
        }
    }
}
