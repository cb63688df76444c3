/*
 * Wraps a VideoModel posted after a template selection has updated its favorite state.
 */
package app.social.event

import app.model2.VideoModel

class VideoLikedEvent(
    val video: VideoModel,
)
