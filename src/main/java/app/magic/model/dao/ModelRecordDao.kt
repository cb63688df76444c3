package app.magic.model.dao

import androidx.room.Dao

@Dao
interface ModelRecordDao {

}
