/*
 * Supplies one process-wide Room database for push messages. getInstance opens it lazily and
 * registers MIGRATION_1_2 so that a schema-1 file is upgraded to schema 2; callers reach the table
 * through getDao.
 */
package com.android.kwai.foundation.push.model.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room database
 */
public abstract class PushDatabase extends RoomDatabase {
  
  public static volatile PushDatabase instance;
  
  /**
   * Adds the push type column to the push message table.
   */
  public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // Existing rows receive NULL in the new nullable push_type column, so old data needs no
      // rewriting.
      database.execSQL("ALTER TABLE push_message  ADD COLUMN push_type INTEGER");
    }
  };
  
  
  public static PushDatabase getInstance(Context applicationContext) {
    // Double-checked locking: the volatile field makes the built database visible to other threads
    // without the lock, and once it exists, later Context arguments are ignored.
    if (instance == null) {
      synchronized (PushDatabase.class) {
        if (instance == null) {
          Builder<PushDatabase> builder = Room.databaseBuilder(applicationContext, PushDatabase.class,
              "kkx_push.db");
          builder.addMigrations(MIGRATION_1_2);
          instance = (PushDatabase) builder.build();
        }
      }
    }
    return instance;
  }
  
  public abstract PushMessageDao getDao();
}
