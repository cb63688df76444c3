/*
 * Wraps a VideoModel posted after a like toggle has updated it.
 */
package app.social.event

import app.model2.VideoModel

class VideoHiddenEvent(
    val video: VideoModel,
)
