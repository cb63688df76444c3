/*
 * Holds the state of a video detail screen, read from the launching Intent's extras when the view
 * model is built. It also checks whether an item can be played. prepareItem accepts an item only
 * when its cover URL, video URL and MD5 are all non-empty. It then makes that item current and
 * hands any task id to VideoTaskRunnable on the IO scheduler. prepareCurrentItem runs the same
 * check on the current item, which starts as the Intent's item.
 */
package app.video.detail

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.EntrySource
import app.model2.VideoModel
import app.net.client.RxSchedulers

class VideoDetailViewModel(intent: Intent) : ViewModel() {
    var positionLiveData = MutableLiveData<Int>()
    var currentItem: VideoModel? = intent.getSerializableExtra("KEY_MODEL") as? VideoModel
    /** The item on screen, under the name the detail presenters read. */
    val mVideoModel: VideoModel?
        get() = currentItem
    var videoList: ArrayList<VideoModel>? =
        intent.getSerializableExtra("VIDEO_LIST") as? ArrayList<VideoModel>
    var style: Int = intent.getIntExtra("KEY_STYLE", -1)
    var entrySource: EntrySource? = intent.getSerializableExtra("KEY_ENTRY_SOURCE") as? EntrySource
    var editMode: Boolean = intent.getBooleanExtra("VIDEO_TO_EDIT", false)
    var listDate: String? = intent.getStringExtra("VIDEO_LIST_DATE")
    val showPrivateTip = intent.getBooleanExtra("KEY_SHOW_PRIVATE_TIP", false)
    val showComment = intent.getBooleanExtra("KEY_SHOW_COMMENT", false)

    fun prepareItem(item: VideoModel): Boolean {
        // A null or empty field fails the check, and currentItem is then left as it was.
        if (TextUtils.isEmpty(item.coverUrl) || TextUtils.isEmpty(item.videoUrl) || TextUtils.isEmpty(
                item.videoMd5
            )
        ) {
            return false
        }
        currentItem = item

        item.taskId.also { taskId ->
            val videoId = item.videoId
            // A task id of 0 schedules nothing.
            if (taskId != 0L) {
                RxSchedulers.ioScheduler.scheduleDirect(VideoTaskRunnable(taskId, videoId))
            }
        }
        return true
    }

    fun prepareCurrentItem(): Boolean {
        if (currentItem == null) {
            return false
        }
        return prepareItem(currentItem!!)
    }
}
