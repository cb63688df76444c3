/*
 * Presenter that owns the full-screen description editor of the video detail screen. On bind it
 * attaches the editor to the activity, installs the Done and edit listeners, and opens the editor
 * at once when the model is in edit mode for a real video. It is registered on the EventBus
 * between onCreate and onDestroy. During that time a ShowDescEditorEvent with enabled set reopens
 * the editor, and a TimedLabel whose timestamp equals the current video id hides it.
 */
package app.feed.mode

import android.text.TextUtils
import app.detail.StringRes
import app.detail.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.video.detail.VideoDetailViewModel
import app.video.flags.ShowDescEditorEvent
import app.videodetail.context.VideoDetailContext
import a.a.a.launchdata.TimedLabel
import com.kwai.mv.videodetail.widget.FullScreenEditLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DescEditPresenter : Presenter<VideoDetailViewModel, VideoDetailContext>() {
    private val mFullScreenEditLayout: FullScreenEditLayout by MiscUtils.lazyView(this, ViewIds.video_full_edit_layout)

    override fun onBind2(model: VideoDetailViewModel, context: VideoDetailContext) {
        mFullScreenEditLayout.attach(context.activity)
        mFullScreenEditLayout.setOnDoneClickListener(DescDoneListener(model))
        mFullScreenEditLayout.setOnEditListener(NoOpEditListener)
        val currentItem = model.currentItem!!
        // A video id of -1 marks an item with no real video, so the editor opens only for a real
        // video in edit mode.
        if (currentItem.videoId != -1L && model.editMode) {
            showEditor()
        }
    }

    fun showEditor() {
        val model = model!!
        val currentItem = model.currentItem!!
        // Longest description the editor accepts
        mFullScreenEditLayout.maxLength = 500
        mFullScreenEditLayout.editText.setText(currentItem.desc)
        // Puts the cursor at the end of the preset text; "abc" puts it at 3, and an empty or null
        // description puts it at 0.
        val length = if (TextUtils.isEmpty(currentItem.desc)) 0 else currentItem.desc!!.length
        mFullScreenEditLayout.editText.setSelection(length)
        mFullScreenEditLayout.editText.setHint(StringRes.video_title_default)
        // The editor is shown 300 ms after this call rather than immediately.
        mFullScreenEditLayout.postDelayed({ mFullScreenEditLayout.show() }, 300)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(photoEvent: TimedLabel) {
        val videoId = photoEvent.timestamp
        if (videoId == model!!.currentItem!!.videoId) {
            mFullScreenEditLayout.hide()
        }
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(showDescEditorEvent: ShowDescEditorEvent) {
        if (showDescEditorEvent.enabled) {
            showEditor()
        }
    }
}
