/*
 * Reports how an automatic photo selection ended. A success shows a center toast with the period
 * label, and both outcomes log the same AutoSelectResult event with count, cost and error text.
 * The dialog is kept here so DialogDismisser can close it.
 */
package app.album.picker2

import android.app.Dialog
import android.os.SystemClock
import app.StringResources
import app.analytics.Analytics
import app.util2.ResourceUtils
import app.profile.album.MiscUtils

class AutoSelectReporter {

    fun reportResult(period: Int, count: Int, startTime: Long) {
        // Codes 1, 3, 4 and 5 each get their own label; any other code, 2 included, gets the
        // recent label.
        val textId = when (period) {
            1 -> StringResources.topics_of_selection_two_week
            3 -> StringResources.topics_of_selection_week
            4 -> StringResources.topics_of_selection_month
            5 -> StringResources.topics_of_selection_month_recent
            else -> StringResources.topics_of_selection_recent
        }
        val sb = StringBuilder()
        sb.append(ResourceUtils.getString(StringResources.topics_of_selection))
        sb.append(": ")
        sb.append(ResourceUtils.getString(textId))
        MiscUtils.showCenterToast(sb.toString())
        // startTime must be an elapsedRealtime reading: start 5000 and now 5300 give a cost of 300
        // ms.
        val cost = SystemClock.elapsedRealtime() - startTime
        Analytics.logClick("State", "AutoSelectResult", mapOf(
                "count" to count,
                "cost" to cost,
                "error" to ""
        ))
    }

    fun reportError(e: Throwable, count: Int, startTime: Long) {
        e.printStackTrace()
        val cost = SystemClock.elapsedRealtime() - startTime
        Analytics.logClick("State", "AutoSelectResult", mapOf(
                "count" to count,
                "cost" to cost,
                "error" to (e.message ?: "")
        ))
    }

    var dialog: Dialog? = null
}
