/*
 * Stores fetched beats as records stamped with the current time. The DAO's upsert replaces any
 * rows that have the same ids.
 */
package app.music.effect.db

import app.music.effect.db.entity.LanvaRoRecord
import app.music.effect.model.LanvaRoBeat

object LanvaRoRecordRepository {

  fun insertBeats(beats: List<LanvaRoBeat>) {
    beats.map {
      LanvaRoRecord(
          it.beatId, it.name, it.coverUrl, it.resourceUrl, it.resourceMd5,
          System.currentTimeMillis())
    }
        .also {
          LanvaRoRecordDb.recordDao().insertAll(it)
        }
  }
}
