package app.push.db

import androidx.room.Dao

/**
 * Declares no query methods of its own.
 */
@Dao
interface MessageDao
