/*
 * Asks the MvEntryComponentImpl from ServiceLocator to delete a task for a video, then posts a
 * VideoIdEvent for that video on the default EventBus.
 */
package app.video.detail

import app.resources2.MvEntryComponent
import app.resources2.impl.MvEntryComponentImpl
import app.social.like.VideoIdEvent
import app.service.ServiceLocator
import org.greenrobot.eventbus.EventBus

class VideoTaskRunnable(private val taskId: Long, private val videoId: Long) : Runnable {
    override fun run() {
        (ServiceLocator.getService(MvEntryComponent::class.java) as MvEntryComponentImpl).deleteTask(
            taskId, videoId
        )
        EventBus.getDefault().post(VideoIdEvent(videoId))
    }
}
