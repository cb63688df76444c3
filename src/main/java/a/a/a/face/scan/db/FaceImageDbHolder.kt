/*
 * Builds the Room database file face_image.db on first access and shares that one instance across
 * the process.
 */
package a.a.a.face.scan.db

import androidx.room.Room
import app.AppContext
import com.kwai.mv.album.media.face.db.FaceImageDatabase

val FaceImageDb: FaceImageDatabase by lazy {
    Room.databaseBuilder(AppContext.getApp(), FaceImageDatabase::class.java, "face_image.db").build()
}
