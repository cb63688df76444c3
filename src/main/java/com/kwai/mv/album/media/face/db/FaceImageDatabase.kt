package com.kwai.mv.album.media.face.db

import a.a.a.face.scan.db.album.AlbumDao
import a.a.a.face.scan.db.image.ImageDao
import androidx.room.RoomDatabase

/**
 * The concrete subclass supplies both DAOs. Callers reach image and album records only through
 * these two properties.
 */
abstract class FaceImageDatabase : RoomDatabase() {

    abstract val imageDao: ImageDao

    abstract val albumDao: AlbumDao
}
