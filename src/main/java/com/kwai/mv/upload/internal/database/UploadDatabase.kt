/*
 * A Room database type whose only accessor hands out the upload DAO.
 */
package com.kwai.mv.upload.internal.database

import androidx.room.RoomDatabase

abstract class UploadDatabase : RoomDatabase() {

  abstract fun uploadDao(): UploadDao
}
