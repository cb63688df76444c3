/*
 * Lazily builds one Room database in edit_record.db on the app context on first access.
 */
package a.a.a.b.a1.filterdb

import app.AppContext
import com.kwai.mv.edit.effect.filter.db.EditRecordDatabase

val EditRecordDb: EditRecordDatabase by lazy {
    androidx.room.Room.databaseBuilder(
        AppContext.getApp(),
        EditRecordDatabase::class.java,
        "edit_record.db"
    ).build()
}
