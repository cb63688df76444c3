/*
 * Holds a media path, its album type, and a start and end time in milliseconds that both default
 * to zero.
 */
package app.album.model2

import app.album.select2.AlbumType

class PickParams(
    val path: String,
    val source: AlbumType,
    val startMs: Long = 0,
    val endMs: Long = 0
)
