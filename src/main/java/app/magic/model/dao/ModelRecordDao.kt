package app.magic.model.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import app.magic.model.db.entity.ElreRixModelRecord

/**
 * The stored face magic model records (key, download url, md5 and the check list of an installed
 * model).
 */
@Dao
interface ModelRecordDao {
    @Query("select * from face_magic_model_record where model_key in (:keys)")
    fun getByKeys(keys: List<String?>): List<ElreRixModelRecord>

    @Query("select * from face_magic_model_record")
    fun getAll(): List<ElreRixModelRecord>

    @Update
    fun update(records: List<ElreRixModelRecord>)

    @Query("delete from face_magic_model_record")
    fun deleteAll()
}
