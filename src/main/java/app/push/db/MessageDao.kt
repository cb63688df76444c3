/*
 * Declares the push message store's queries: batch insert, update, lookups for the newest active
 * message overall or per business id, and expiry and overflow queries. The cleaners call the
 * overflow and expiry queries as read-then-delete pairs.
 */
package app.push.db

import androidx.room.Dao
import com.kwai.xyz.push.core.model.bean.GalroRenMessage

/**
 * The push_message table's queries; PushMessageDao implements them.
 */
@Dao
interface MessageDao {
  fun insertAll(list: List<GalroRenMessage>)

  fun update(message: GalroRenMessage)

  fun deleteExpired(expireTime: Long): Int

  /**
   * OverflowMessageCleaner passes the same limit here as to getOverflowMessages, after reading
   * those rows.
   */
  fun deleteAllExceptLatest(limit: Int): Int

  fun getExpiredMessages(currentTime: Long): List<GalroRenMessage>

  val allIds: List<Long>

  fun getLatestActiveMessage(currentTime: Long): GalroRenMessage?

  fun getLatestActiveByBusinessId(businessId: Int, currentTime: Long): GalroRenMessage?

  fun getOverflowMessages(keepLimit: Int): List<GalroRenMessage>
}
