/*
 * One queued batch of up to 20 images from one album, marked when it is that album's final batch.
 */
package a.a.a.face.scan.worker

import com.kwai.mv.album.media.face.db.album.AlbumInfo
import com.kwai.mv.album.media.face.db.image.ImageInfo

data class ChunkInfo(val isLastChunk:Boolean, val albumInfo : AlbumInfo?, val imageList: List<ImageInfo>?)
