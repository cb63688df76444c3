/*
 * Keeps the log report host in the "sp_log" preferences under one key. The getter returns an empty
 * string until a host has been saved.
 */
package app.logging.prefs

import app.util6.CommonUtils
import app.storage.StorageProvider

/**
 * 日志上报配置持久化（如日志上报域名）。
 */
object LogReportConfig {

    private val logPrefs = StorageProvider.openPreferences("sp_log")

    /** 获取日志上报域名，未配置时返回空串 */
    fun getReportHost(): String {
        return logPrefs.getString("log_report_host", "")!!
    }

    /** 保存日志上报域名 */
    fun setReportHost(host: String) {
        CommonUtils.putStringPreference(logPrefs, "log_report_host", host)
    }
}
