/*
 * Carries a video id and the liked flag used to set its status.
 */
package app.social.like

class VideoStatusEvent(
    val videoId: Long,
    val liked: Boolean,
)
