/*
 * Holds the Room migrations that move push_message from schema 1 to 4. Each one adds a single
 * column with ALTER TABLE, and GalroRenDbHolder registers all three.
 */
package app.push.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 存储数据库升级方案
 */
object PushDbMigrations {

    /**
     * SQLite refuses to add a NOT NULL column without a default, so existing rows get business_id
     * 0.
     */
    val migration1To2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE push_message ADD COLUMN business_id INTEGER DEFAULT 0 NOT NULL"
            )
        }
    }

    val migration2To3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE push_message ADD COLUMN passive INTEGER DEFAULT 0 NOT NULL"
            )
        }
    }

    /**
     * The extra column is nullable with no default, so rows older than version 4 read it as NULL.
     */
    val migration3To4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE push_message ADD COLUMN extra TEXT"
            )
        }
    }
}
