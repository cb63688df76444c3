/*
 * Reads, inserts and updates one row per ad unit, holding its show count and a date. Each call is
 * a suspend function that switches to the IO dispatcher. queryShowCount maps the first matching
 * row by column name, and insert and update share values() so both write the same three columns.
 */
package app.ad.showcount

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Room-style DAO over the adShowCount table of AdsDatabase; every call runs on the IO dispatcher,
 * since Room refuses the main thread.
 */
class AdShowCountDao_Impl(private val db: RoomDatabase) : AdShowCountDao() {

    override suspend fun queryShowCount(adUnitId: String): AdShowCount? = withContext(Dispatchers.IO) {
        // The ad unit id goes in as a bound argument, and use closes the cursor even when a column
        // lookup throws.
        db.query(SimpleSQLiteQuery("SELECT * FROM adShowCount WHERE adUnitId = ?", arrayOf<Any>(adUnitId))).use { c ->
            if (c.moveToFirst()) {
                AdShowCount(
                    c.getString(c.getColumnIndexOrThrow("adUnitId")),
                    c.getInt(c.getColumnIndexOrThrow("count")),
                    c.getLong(c.getColumnIndexOrThrow("date"))
                )
            } else {
                // An ad unit with no row gives null, not a zero count.
                null
            }
        }
    }

    override suspend fun insertShowCount(adShowCount: AdShowCount): Long = withContext(Dispatchers.IO) {
        // CONFLICT_IGNORE keeps the existing row when the unit already has one, and the insert
        // then returns -1 instead of a row id.
        db.openHelper.writableDatabase.insert("adShowCount", SQLiteDatabase.CONFLICT_IGNORE, values(adShowCount))
    }

    override suspend fun updateShowCount(adShowCount: AdShowCount) = withContext(Dispatchers.IO) {
        db.openHelper.writableDatabase.update(
            "adShowCount", SQLiteDatabase.CONFLICT_REPLACE, values(adShowCount),
            "adUnitId = ?", arrayOf<Any>(adShowCount.adUnitId)
        )
        // The changed-row count that update returns is dropped, so the call yields Unit.
        Unit
    }

    private fun values(adShowCount: AdShowCount) = ContentValues().apply {
        put("adUnitId", adShowCount.adUnitId)
        put("count", adShowCount.count)
        put("date", adShowCount.date)
    }
}
