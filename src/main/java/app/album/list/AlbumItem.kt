/*
 * Pairs a media record with a row kind: 1 is the camera entry and 2 is a media item.
 */
package app.album.list

import app.album.picker.media.AlbumMedia

data class AlbumItem(val type: Int, val media: AlbumMedia)
