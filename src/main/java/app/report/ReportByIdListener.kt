/*
 * Turns a bottom-menu choice into a report on a user known only by id. It submits with video id 0
 * and logs with source IM and no video.
 */
package app.report

import app.dialog.BottomMenuDialog2

class ReportByIdListener(private val userId: Long) : BottomMenuDialog2.MenuItemSelectListener {

    override fun onMenuItemSelected(dialog: BottomMenuDialog2, menuResId: Int) {
        val reason = ReportReason.values().firstOrNull { it.resId == menuResId }

        if (reason != null) {
            ReportManager.submitReport(userId, 0, reason.reason)
            ReportLogger.logReport(ReportSource.IM, reason, userId.toString(), null, null)
        }
    }

}
