/*
 * Wraps the face-image DAOs in static calls that run synchronously on the caller's thread. Every
 * image read, and the album load, removes entries whose file no longer exists and deletes them
 * from the database before returning, so reads also write.
 */
package a.a.a.face.scan.db

import com.kwai.mv.album.media.face.db.album.AlbumInfo
import com.kwai.mv.album.media.face.db.image.ImageInfo
import java.io.File

class FaceImageRepositories {
    companion object {

        fun saveAlbum(album: AlbumInfo) {
            FaceImageDb.albumDao().insert(album)
        }

        fun getAllImages(): List<ImageInfo> {
            return filterExistingImages(FaceImageDb.imageDao().getFaceImages())
        }

        /**
         * Counts through the same filter, so counting also purges stale rows.
         */
        fun countAllImages(): Int {
            return filterExistingImages(FaceImageDb.imageDao().getFaceImages()).size
        }

        fun saveImages(imageList: List<ImageInfo>) {
            FaceImageDb.imageDao().insertImages(imageList)
        }

        fun loadAlbums(): List<AlbumInfo> {
            val all = FaceImageDb.albumDao().getAll()
            // Albums are checked by their stored path. A deleted album is missing from the next
            // comparison, so the scanner treats it as new if MediaStore still lists it.
            val (exists, unexists) = all.partition {
                val imageFile = File(it.path)
                imageFile.exists()
            }
            FaceImageDb.albumDao().delete(unexists)
            return exists
        }

        fun getImagesByAlbum(albumId: String): List<ImageInfo> {
            return filterExistingImages(FaceImageDb.imageDao().getImagesByAlbum(albumId))
        }

        /**
         * Splits the list by File.exists. For an empty input, delete receives an empty list.
         */
        private fun filterExistingImages(images: List<ImageInfo>): List<ImageInfo> {
            val (exists, unexists) = images.partition {
                val imageFile = File(it.path)
                imageFile.exists()
            }
            FaceImageDb.imageDao().delete(unexists)
            return exists
        }
    }
}
