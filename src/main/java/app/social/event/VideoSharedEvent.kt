/*
 * Wraps a VideoModel posted after a share event has updated its stat count.
 */
package app.social.event

import app.model2.VideoModel

class VideoSharedEvent(
    val video: VideoModel
)
