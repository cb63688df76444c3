/*
 * Room database base type adding one accessor for an AdShowCountDao.
 */
package xyz.fenverio.ad.internal.room

import androidx.room.RoomDatabase
import app.ad.showcount.AdShowCountDao

abstract class AdsDatabase : RoomDatabase() {
    abstract fun getDao(): AdShowCountDao
}
