/*
 * Wraps one VideoModel clip in a read-only property for passing around.
 */
package app.album.diary

import app.model2.VideoModel

class MediaClipHolder(
    val clip: VideoModel
)
