/*
 * Wraps one DiaryAlbumModel in a read-only property for passing around.
 */
package app.album.diary

import com.braderia.drabelia.bean.DiaryAlbumModel

class DiaryAlbumHolder(
    val album: DiaryAlbumModel
)
