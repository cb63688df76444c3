/*
 * Carries a video and the like state it should now show.
 */
package app.social.like

import app.model2.VideoModel

class LikeToggledEvent(
    val video: VideoModel,
    val liked: Boolean,
)
