/*
 * One click listener class serves the profile video detail views, with type choosing the action
 * and target holding the object it acts on. Types 0 and 1 cast target to ProfileVideoPresenter.
 * They hide or show its video list fragment in a transaction when both the fragment and the
 * manager exist, then update the toggle state. Type 2 casts target to VideoDetailViewModel and
 * either requests the description editor over the EventBus or shows a can't-edit toast.
 */
package app.feed.mode

import android.view.View
import app.analytics.EntrySource
import app.detail.StringRes
import app.profile.album.MiscUtils
import app.video.detail.VideoDetailViewModel
import app.video.flags.ShowDescEditorEvent
import org.greenrobot.eventbus.EventBus

class ProfileVideoClickListener(val type : Int, val target : Any) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any other type does nothing, and a target of the wrong class throws ClassCastException.
        when(type){
            // Collapse the video list
            0 ->{
                val videoController = target as ProfileVideoPresenter
                if (videoController.videoListFragment != null && videoController.fragmentManager != null) {
                    val transaction = videoController.fragmentManager!!.beginTransaction()
                    transaction.hide(videoController.videoListFragment!!)
                    transaction.commit()
                }
                // The toggle state is updated even when no fragment was created; setListExpanded
                // then returns early for short lists.
                videoController.setListExpanded(false)
            }
            // Expand the video list
            1 ->{
                val videoController = target as ProfileVideoPresenter
                if (videoController.videoListFragment != null && videoController.fragmentManager != null) {
                    val transaction = videoController.fragmentManager!!.beginTransaction()
                    transaction.show(videoController.videoListFragment!!)
                    transaction.commit()
                }
                videoController.setListExpanded(true)
            }
            // Title click: open the description editor when the video can be edited
            2 ->{
                val videoModel = target as VideoDetailViewModel
                // Editable means a real id (not -1) and status 0; a video with status 2 falls
                // through to the profile check instead.
                if (videoModel.currentItem!!.videoId != -1L && videoModel.currentItem!!.status == 0) {
                    EventBus.getDefault().post(ShowDescEditorEvent(true))
                } else if (videoModel.entrySource == EntrySource.PROFILE || videoModel.entrySource == EntrySource.PROFILE_PUBLIC) {
                    if (videoModel.currentItem!!.videoId != -1L && videoModel.currentItem!!.status == 0) return
                    MiscUtils.showResToast(StringRes.can_not_edit)
                }
            }
        }
    }
}
