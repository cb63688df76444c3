/*
 * Toggles a track's favourite state optimistically. It changes mRelation and logs an analytics
 * event at once, then sends the add or delete request. The response arrives on the main scheduler,
 * where a success or error callback posts a MusicFlagEvent carrying the resulting flag. The mode
 * int given to both callbacks ties them to the direction: 0 for delete, 1 for add.
 */
package app.playlist.api

import android.annotation.SuppressLint
import androidx.collection.ArrayMap
import app.analytics.Analytics
import app.music.event.MusicFlagEvent
import app.net.client.RxSchedulers
import app.net.response.StringResponse
import com.braderia.drabelia.bean.Music
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

object MusicCollectHelper {
    /**
     * The Disposable returned by subscribe is not kept, so a request cannot be cancelled from
     * here.
     */
    @SuppressLint("CheckResult")
    fun toggleCollect(music: Music, categoryId: Long, page: String?) {
        // An mRelation of 1 or 2 counts as favourited. Any other value, including 0, takes the add
        // path.
        if (music.mRelation == 2 || music.mRelation == 1) {
            music.mRelation = 0
            MusicApi
                .deleteFavorite(music.mId)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(
                    CollectCallback(0, music),
                    CollectErrorCallback(0, music)
                )
            Analytics.logEvent(
                "State",
                "MusicCollectCancel",
                ArrayMap<String, Any?>().apply {
                    put("id", music.mId)
                    put("name", music.mName)
                    put("categoryId", categoryId)
                    put("page", page)
                }
            )
        } else {
            music.mRelation = 2
            MusicApi
                .addFavorite(music.mId)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(
                    CollectCallback(1, music),
                    CollectErrorCallback(1, music)
                )
            Analytics.logEvent(
                "State",
                "MusicCollect",
                ArrayMap<String, Any?>().apply {
                    put("id", music.mId)
                    put("name", music.mName)
                    put("categoryId", categoryId)
                    put("page", page)
                }
            )
        }
    }

    /**
     * On success, mode 0 posts false and mode 1 posts true, which is the state that was just
     * requested.
     */
    private class CollectCallback(
        private val mode: Int,
        private val music: Music
    ) : Consumer<StringResponse?> {
        override fun accept(response: StringResponse?) {
            when (mode) {
                0 -> EventBus.getDefault().post(MusicFlagEvent(music, false))
                1 -> EventBus.getDefault().post(MusicFlagEvent(music, true))
            }
        }
    }

    /**
     * On error, the callback posts the opposite of the attempted change. For example, a failed
     * delete (mode 0) reports true.
     */
    private class CollectErrorCallback(
        private val mode: Int,
        private val music: Music
    ) : Consumer<Throwable?> {
        override fun accept(e: Throwable?) {
            when (mode) {
                0 -> EventBus.getDefault().post(MusicFlagEvent(music, true))
                1 -> EventBus.getDefault().post(MusicFlagEvent(music, false))
            }
        }
    }
}
