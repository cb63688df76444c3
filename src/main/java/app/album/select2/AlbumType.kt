/*
 * Kinds of album entry; AlbumItem defaults to UNKNOWN.
 */
package app.album.select2

enum class AlbumType {
    UNKNOWN, CAMERA, LOCAL_IMAGE_ALBUM, NET_IMAGE_ALBUM, FACE_ALBUM, LOCAL_VIDEO_ALBUM
}
