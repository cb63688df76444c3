/*
 * Carries the id of a video to be marked as visited.
 */
package app.social.like

class VideoIdEvent(
    val videoId: Long,
)
