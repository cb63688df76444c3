/*
 * A Runnable that reports and deletes expired push messages, then always runs the overflow
 * cleanup. One currentTime is used for both the expired lookup and the delete, so the reported
 * rows and the deleted rows share a cutoff.
 */
package app.push.manager

import app.push.db.PushMessageDao
import app.push.db.GalroRenDbHolder
import app.push.intercept.PushLogger
import app.push.intercept.PushTechLogger
import app.push.log.DebugLogger
import app.push.model.TechStatus

internal object ExpiredMessageCleaner : Runnable {
    override fun run() {
        DebugLogger.logDebug("PushMessageManager", "clearExpiredMessages() called")
        try {
            val dao = GalroRenDbHolder.galroRenDb.messageDao() as PushMessageDao
            val currentTime = System.currentTimeMillis()
            PushLogger.logExpired(dao.getExpiredMessages(currentTime))
            val deleteExpired = dao.deleteExpired(currentTime)
            DebugLogger.logDebug(
                "PushMessageManager",
                "clearExpiredMessages: deleted $deleteExpired expired messages"
            )
        } catch (error: Exception) {
            // Database and cast failures are logged as DB_ERROR and not rethrown, so the overflow
            // pass below still runs.
            DebugLogger.logError("PushMessageManager", "clearExpiredMessages: ", error)
            PushTechLogger.logTechStatus(TechStatus.DB_ERROR, "clear expired messages failed")
        }
        OverflowMessageCleaner.clearOverflowMessages2()
    }
}
