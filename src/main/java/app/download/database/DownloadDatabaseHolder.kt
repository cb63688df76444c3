/*
 * Holds one process-wide Room database stored as k_download.db, built from the application context
 * the first time database is read.
 */
package app.download.database

import app.AppContext
import com.kwai.mv.download.model.database.KDownloadDatabase

object DownloadDatabaseHolder {

    private val databaseDelegate = lazy {
        androidx.room.Room
                .databaseBuilder(AppContext.app, KDownloadDatabase::class.java, "k_download.db")
                .build()
    }

    val database: KDownloadDatabase
        get() = databaseDelegate.value
}
