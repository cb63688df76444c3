/*
 * Wraps a VideoModel posted after a VideoStatusEvent has changed its status.
 */
package app.social.event

import app.model2.VideoModel

class VideoUpdatedEvent(val video: VideoModel)
