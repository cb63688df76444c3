/*
 * Carries a video and whether its share counts as successful.
 */
package app.social.like

import app.model2.VideoModel

class ShareEvent(
    val video: VideoModel,
    val success: Boolean,
)
