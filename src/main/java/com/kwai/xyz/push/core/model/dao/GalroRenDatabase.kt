package com.kwai.xyz.push.core.model.dao

import androidx.room.RoomDatabase
import app.push.db.MessageDao

/**
 * The push engine's message database ("x_push.db", schema version 4); Room opens it through
 * GalroRenDatabase_Impl.
 */
abstract class GalroRenDatabase : RoomDatabase() {
  abstract fun messageDao(): MessageDao
}
