/*
 * Trims the local message table to the capacity set under CONFIG_LOCAL_QUEUE_CAPACITY (default
 * 15). It first reports the rows past that limit with the OVERFLOW state, then deletes all but the
 * latest ones. Any exception is caught and reported as a DB_ERROR tech status rather than thrown
 * to the caller.
 */
package app.push.manager

import app.push.db.PushMessageDao
import app.push.db.GalroRenDbHolder
import app.push.intercept.PushLogger
import app.push.intercept.PushTechLogger
import app.push.log.DebugLogger
import app.push.log.PushPrefs
import app.push.model.PushState
import app.push.model.TechStatus

internal object OverflowMessageCleaner {

    fun clearOverflowMessages2() {
        DebugLogger.logDebug("PushMessageManager", "clearOverflowMessages() called")
        try {
            val dao = GalroRenDbHolder.galroRenDb.messageDao() as PushMessageDao
            val keepCapacity = PushPrefs.sharedPreferences.getInt(
                "CONFIG_LOCAL_QUEUE_CAPACITY",
                15
            )

            // Read before the delete and with the same keepCapacity, because rows already removed
            // could no longer be reported.
            val overflowMessages = dao.getOverflowMessages(keepCapacity)
            DebugLogger.logDebug("GalroRenLogger", "onOverflow() called with: messageList = [ $overflowMessages ]")
            PushLogger.logBatchState(overflowMessages, PushState.OVERFLOW)

            val deleteAllExceptLatest = dao.deleteAllExceptLatest(keepCapacity)
            DebugLogger.logDebug(
                "PushMessageManager",
                "clearExpiredMessages: deleted $deleteAllExceptLatest overflow messages"
            )
        } catch (error: Exception) {
            DebugLogger.logError("PushMessageManager", "clearOverflowMessages: ", error)
            PushTechLogger.logTechStatus(TechStatus.DB_ERROR, "clear overflow messages failed")
        }
    }

}
