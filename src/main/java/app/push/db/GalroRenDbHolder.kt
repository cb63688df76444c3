/*
 * Opens the Room database file x_push.db once, on first access, and hands the same instance to
 * every caller of galroRenDb. The builder gets three chained migrations, so an existing database
 * at schema 1, 2 or 3 is upgraded step by step.
 */
package app.push.db

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import com.kwai.xyz.push.core.GalroRen
import com.kwai.xyz.push.core.model.dao.GalroRenDatabase

internal object GalroRenDbHolder {
    /**
     * 推送引擎消息数据库
     */
    val galroRenDb: GalroRenDatabase
        get() = dbLazy
    /**
     * Opened once, on the first read of galroRenDb.
     */
    private val dbLazy: GalroRenDatabase by lazy {
        val builder: RoomDatabase.Builder<GalroRenDatabase> = Room.databaseBuilder(
            GalroRen.globalContext,
            GalroRenDatabase::class.java, "x_push.db"
        )
        // Room applies these in sequence. A version 1 file runs all three, in order, before the
        // database opens.
        builder.addMigrations(
            *arrayOf<Migration>(
                PushDbMigrations.migration1To2,
                PushDbMigrations.migration2To3,
                PushDbMigrations.migration3To4
            )
        )

        builder.build()
    }
}
