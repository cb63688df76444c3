/*
 * Room database base class whose single accessor returns the ModelRecordDao.
 */
package com.kwai.mv.elrerix.resource.db

import app.magic.model.dao.ModelRecordDao
import androidx.room.RoomDatabase

abstract class ElreRixModelRecordDatabase : RoomDatabase() {

    abstract fun modelDao(): ModelRecordDao

}
