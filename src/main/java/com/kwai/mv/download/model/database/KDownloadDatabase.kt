package com.kwai.mv.download.model.database

import app.download.database.dao.DownloadRecordDao
import app.room.i

abstract class KDownloadDatabase : i() {

    /**
     * Accessor for download records; the subclass supplies the implementation.
     */
    abstract fun downloadDao(): DownloadRecordDao

}
