/*
 * Room access to album_info. It reads every row, inserts one album and replaces any row with the
 * same key, and deletes a batch matched by primary key.
 */
package a.a.a.face.scan.db.album

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.kwai.mv.album.media.face.db.album.AlbumInfo

@Dao
interface AlbumDao {
    @Query("select * from album_info")
    fun getAll(): List<AlbumInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(albumInfo: AlbumInfo)

    @Delete
    fun delete(albumInfo: List<AlbumInfo>)

}
