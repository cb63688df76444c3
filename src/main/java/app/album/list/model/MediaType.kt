/*
 * Media kinds whose mimeType value is passed to MediaQuery.queryMedia; their ordinals are stored
 * in fragment arguments.
 */
package app.album.list.model

enum class MediaType(val mimeType: Int) {
  IMAGE(1),
  VIDEO(3)
}
