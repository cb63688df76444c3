/*
 * Opens the Room record database lazily, once, on first use, with the app context.
 */
package app.music.effect.db

import androidx.room.Room
import app.AppContext
import com.kwai.mv.lanvaro.db.LanvaRoRecordDatabase

private const val DB_NAME = "music_effect.db"

val LanvaRoRecordDb: LanvaRoRecordDatabase by lazy {
  Room.databaseBuilder(
      AppContext.getApp(), LanvaRoRecordDatabase::class.java,
      DB_NAME).build()
}
