/*
 * Abstract RoomDatabase subclass exposing a FaceImageDao and a FaceDao through abstract accessors
 * that a concrete subclass must implement.
 */
package com.kwai.photoselector.faceimage.db

import androidx.room.RoomDatabase
import app.core.photoselector.faceimage.db.face.FaceDao
import app.core.photoselector.faceimage.db.image.FaceImageDao

abstract class FaceImageDatabase : RoomDatabase() {
    abstract fun faceImageDao(): FaceImageDao
    abstract fun faceDao(): FaceDao
}
