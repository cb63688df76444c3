package com.kwai.mv.message.im.user

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.im.dao.ImUserDao

/**
 * Room database of the chat peers' profiles (table im_users), one file per signed-in account.
 */
abstract class ImUserDatabase : RoomDatabase() {

  abstract fun getImUserDao(): ImUserDao

  companion object {
    private val opened = HashMap<String, ImUserDatabase>()

    /** The database of [account]; rows are read on the thread that shows them, as the screens do. */
    @JvmStatic
    @Synchronized
    fun of(context: Context, account: Long): ImUserDatabase = opened.getOrPut("${account}_im_users.db") {
      Room.databaseBuilder(context.applicationContext, ImUserDatabase::class.java, "${account}_im_users.db")
          .allowMainThreadQueries()
          .build()
    }
  }
}
