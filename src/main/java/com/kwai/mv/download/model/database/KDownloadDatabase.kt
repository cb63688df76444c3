/*
 * Room database declaration that exposes the download record DAO.
 */
package com.kwai.mv.download.model.database

import app.download.database.dao.DownloadRecordDao
import androidx.room.RoomDatabase

abstract class KDownloadDatabase : RoomDatabase() {

    abstract fun downloadDao(): DownloadRecordDao

}
