/*
 * Room database declaration exposing the filter record DAO.
 */
package com.kwai.mv.edit.effect.filter.db

import a.a.a.b.a1.filterdb.dao.FilterRecordDao
import androidx.room.RoomDatabase

    abstract class EditRecordDatabase : RoomDatabase() {
    abstract fun  filterDao(): FilterRecordDao

}
