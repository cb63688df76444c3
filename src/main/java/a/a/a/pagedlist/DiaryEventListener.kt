/*
 * Default EventBus handlers for a list of diary albums. An implementer supplies getUsers and
 * registers itself, and both handlers run on the main thread. Each handler changes only the first
 * album whose video list holds the event's video, then posts that album so views can redraw.
 */
package a.a.a.pagedlist

import app.album.diary.DiaryAlbumHolder
import app.social.event.DiaryAlbumEvent
import app.social.like.VideoIdEvent
import app.social.like.VideoStatusEvent
import com.braderia.drabelia.bean.DiaryAlbumModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

interface DiaryEventListener {
    fun getUsers(): List<DiaryAlbumModel>

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: VideoIdEvent) {
        val videoId = e.videoId
        for (model in getUsers()) {
            val video = model.mAlbumModelList?.find {
                it.videoId == videoId
            } ?: continue
            video.unvisitedServerVideo = false
            EventBus.getDefault().post(DiaryAlbumHolder(model))
            break
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: VideoStatusEvent) {
        val videoId = e.videoId
        for (model in getUsers()) {
            val video = model.mAlbumModelList?.find {
                it.videoId == videoId
            } ?: continue
            video.status = if (e.liked) 2 else 0
            EventBus.getDefault().post(DiaryAlbumEvent(model))
            break
        }
    }
}
