package com.kwai.mv.album.media.face.db

import a.a.a.face.scan.db.album.AlbumDao
import a.a.a.face.scan.db.image.ImageDao
import androidx.room.RoomDatabase

/**
 * The concrete subclass supplies both DAOs. Callers reach image and album records only through
 * these two methods.
 */
abstract class FaceImageDatabase : RoomDatabase() {

    abstract fun imageDao(): ImageDao

    abstract fun albumDao(): AlbumDao
}
