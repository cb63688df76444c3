/*
 * Builds the Room database for model records on first access; a schema change without a migration
 * drops and recreates it.
 */
package app.magic.model.db

import app.AppContext
import com.kwai.mv.elrerix.resource.db.ElreRixModelRecordDatabase

val ElreRixModelRecordDb: ElreRixModelRecordDatabase by lazy {
    androidx.room.Room.databaseBuilder(AppContext.getApp(), ElreRixModelRecordDatabase::class.java, "face_magic_model.db")
            .fallbackToDestructiveMigration()
            .build()
}
