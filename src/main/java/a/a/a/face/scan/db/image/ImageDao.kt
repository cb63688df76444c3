/*
 * Room access to image_info. Both reads return only rows with is_face = 1.
 */
package a.a.a.face.scan.db.image

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.kwai.mv.album.media.face.db.image.ImageInfo

@Dao
interface ImageDao {

    @Query("select * from image_info where is_face = 1")
    fun getFaceImages(): List<ImageInfo>

    /**
     * The album id is matched against bucket_id, so one album's face images are the face rows from
     * its MediaStore bucket.
     */
    @Query("select * from image_info where bucket_id=:albumId and is_face = 1")
    fun getImagesByAlbum(albumId: String): List<ImageInfo>

    /**
     * REPLACE lets a rescanned image overwrite its earlier row, including a changed is_face flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertImages(imageInfo: List<ImageInfo>)

    @Delete
    fun delete(images: List<ImageInfo>)
}
