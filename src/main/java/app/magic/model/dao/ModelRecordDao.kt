package app.magic.model.dao

import androidx.room.Dao
import app.magic.model.db.entity.ElreRixModelRecord

@Dao
interface ModelRecordDao {
  /** The stored records whose model key is one of keys. */
  fun getByKeys(keys: List<String>): List<ElreRixModelRecord>

  fun getAll(): List<ElreRixModelRecord>
}
