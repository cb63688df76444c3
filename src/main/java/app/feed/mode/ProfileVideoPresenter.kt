/*
 * Presenter for the profile video area of the detail screen, which holds the description title and
 * a collapsible list of the other videos. On bind, when the model holds more than one video, it
 * builds a ProfileVideoFragment from the list, the list date and the current position, adds it to
 * the container, and marks the list expanded. The toggle buttons and the title get
 * ProfileVideoClickListener instances, which call back into setListExpanded or request the editor.
 * Between onCreate and onDestroy it listens on the EventBus: a TimedLabel for the current video
 * replaces its description, a VideoStatusEvent sets its status, and an ItemHolder has the model
 * prepare a new item.
 */
package app.feed.mode

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.analytics.EntrySource
import app.detail.StringRes
import app.detail.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.profile.videos2.ProfileVideoFragment
import app.social.like.VideoStatusEvent
import app.util2.ResourceUtils
import app.video.detail.VideoDetailViewModel
import app.video.flags.VideoListFoldEvent
import app.videodetail.context.VideoDetailContext
import a.a.a.launchdata.TimedLabel
import com.braderia.drabelia.widget.ReadMoreTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileVideoPresenter : Presenter<VideoDetailViewModel, VideoDetailContext>() {

    private val mProfileVideoLayout: View by MiscUtils.lazyView(this, ViewIds.profile_video_list_layout)
    private val mVideoDescTitleView: ReadMoreTextView by MiscUtils.lazyView(this, ViewIds.video_title)
    private val mToggleDownButton: ImageView by MiscUtils.lazyView(this, ViewIds.toggle_down_button)
    private val mToggleUpButton: ImageView by MiscUtils.lazyView(this, ViewIds.toggle_up_button)
    private val mVideoListLineView: View by MiscUtils.lazyView(this, ViewIds.video_list_line)
    private val mFeatureTipsArrowDown: ImageView by MiscUtils.lazyView(this, ViewIds.tips_feature_me_arrow_down)
    private val mFeatureTipsContent: TextView by MiscUtils.lazyView(this, ViewIds.tips_feature_me_tips_content)
    /**
     * Set only when the list has more than one video; ProfileVideoClickListener checks it and
     * fragmentManager for null before running a transaction.
     */
    var videoListFragment: ProfileVideoFragment? = null
    var fragmentManager: FragmentManager? = null

    override fun onBind2(model: VideoDetailViewModel, context: VideoDetailContext) {
        val boundModel = this.model!!
        // The video list is only shown when there is more than one video to pick from
        if (boundModel.videoList == null || boundModel.videoList!!.size <= 1) {
            mToggleDownButton.visibility = View.INVISIBLE
            mVideoListLineView.visibility = View.GONE
            mToggleUpButton.visibility = View.GONE
        } else {
            val activity = contextObject!!.activity
            // Only this branch sets fragmentManager and videoListFragment.
            fragmentManager = activity.supportFragmentManager
            videoListFragment = ProfileVideoFragment()
            val bundle = Bundle()
            bundle.putSerializable("VIDEO_LIST", boundModel.videoList)
            bundle.putString("VIDEO_LIST_DATE", boundModel.listDate)
            videoListFragment!!.setArguments(bundle)
            // Scans for the entry with the current id. indexOf compares by equals against the
            // current item itself, so the stored position is -1 if no element equals that object,
            // even when the ids match.
            for (videoModel in boundModel.videoList!!) {
                if (videoModel.videoId == boundModel.currentItem!!.videoId) {
                    bundle.putInt("VIDEO_KEY_CURRENT_POSITION", boundModel.videoList!!.indexOf(boundModel.currentItem!!))
                }
            }
            val transaction = fragmentManager!!.beginTransaction()
            transaction.add(ViewIds.video_list_fragment_container, videoListFragment!!)
            transaction.commit()
            // Starts expanded, which also posts VideoListFoldEvent(false) and reports the expand.
            setListExpanded(true)
        }
        // An id of -1 means no real video, so the whole description area is hidden and its text is
        // left unchanged.
        if (model.currentItem!!.videoId != -1L) {
            mProfileVideoLayout.visibility = View.VISIBLE
            updateVideoDesc()
        } else {
            mProfileVideoLayout.visibility = View.GONE
        }
        mToggleDownButton.setOnClickListener(ProfileVideoClickListener(0, this))
        mToggleUpButton.setOnClickListener(ProfileVideoClickListener(1, this))
        mVideoDescTitleView.setOnClickListener(ProfileVideoClickListener(2, model))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(photoEvent: TimedLabel) {
        val videoId = photoEvent.timestamp
        if (model != null && model!!.currentItem != null && videoId == model!!.currentItem!!.videoId) {
            // The label carries the new description, which is written into the model before the
            // title is redrawn.
            if (model != null && model!!.currentItem != null) model!!.currentItem!!.desc = photoEvent.label
            updateVideoDesc()
        }
    }

    fun updateVideoDesc() {
        if (model == null) return
        // Fallback order: the video's own text, then the default title for PROFILE or
        // PROFILE_PUBLIC entries, else an empty title.
        if(!TextUtils.isEmpty(model!!.currentItem!!.desc)){
            mVideoDescTitleView.text = model!!.currentItem!!.desc
        }
        else if(model!!.entrySource == EntrySource.PROFILE || model!!.entrySource == EntrySource.PROFILE_PUBLIC){
            // Own profile videos without a description show a default title
            mVideoDescTitleView.text = ResourceUtils.getString(StringRes.video_title_default)
        }else{
            mVideoDescTitleView.text = ""
        }
    }

    fun setListExpanded(isExpanded: Boolean) {
        // Does nothing for missing lists or lists of one video, so fold events and expand reports
        // are sent only when a list exists.
        if (model!!.videoList == null || model!!.videoList!!.size <= 1) return
        if (isExpanded) {
            mToggleDownButton.visibility = View.VISIBLE
            mToggleUpButton.visibility = View.GONE
            mVideoListLineView.visibility = View.VISIBLE
            // Expanding also hides the feature tip arrow and text; collapsing leaves them as they
            // are.
            mFeatureTipsArrowDown.visibility = View.GONE
            mFeatureTipsContent.visibility = View.GONE
            EventBus.getDefault().post(VideoListFoldEvent(false))
            MiscUtils.reportGroupExpand(true)
        } else {
            // INVISIBLE keeps the down button's space in the layout, while GONE removes the up
            // button and line from it.
            mToggleDownButton.visibility = View.INVISIBLE
            mToggleUpButton.visibility = View.VISIBLE
            mVideoListLineView.visibility = View.GONE
            EventBus.getDefault().post(VideoListFoldEvent(true))
            MiscUtils.reportGroupExpand(false)
        }
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(videoStatusEvent: VideoStatusEvent) {
        val videoId = videoStatusEvent.videoId
        if (model != null && model!!.currentItem != null && videoId == model!!.currentItem!!.videoId) {
            // Liked maps to status 2, otherwise 0, and status 0 is what ProfileVideoClickListener
            // treats as editable.
            if (videoStatusEvent.liked) {
                if (model != null && model!!.currentItem != null) model?.currentItem?.status = 2
            } else {
                if (model != null && model!!.currentItem != null) model?.currentItem?.status = 0
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(boundStateChangeEvent: app.detail.ItemHolder) {
        val videoModel = boundStateChangeEvent.item
        // The title is redrawn from whatever item the model holds afterwards; with no model,
        // updateVideoDesc returns early.
        if (model != null) model!!.prepareItem(videoModel)
        updateVideoDesc()
    }
}
