/*
 * Room database base class that gives access to the record DAO.
 */
package com.kwai.mv.lanvaro.db

import androidx.room.RoomDatabase
import app.music.effect.db.dao.LanvaRoRecordDao

abstract class LanvaRoRecordDatabase : RoomDatabase() {

    abstract fun recordDao(): LanvaRoRecordDao
}
