package com.kwai.mv.elrerix.resource.db

import app.magic.model.dao.ModelRecordDao
import app.room.i

abstract class ElreRixModelRecordDatabase : i() {

    /**
     * Subclasses supply the DAO for stored model records.
     */
    abstract fun getModelDao(): ModelRecordDao

}
