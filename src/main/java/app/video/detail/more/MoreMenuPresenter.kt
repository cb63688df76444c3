/*
 * Builds the detail page's bottom "more" menu and handles its delete flow. The presenter registers
 * on the EventBus when bound. Each MoreMenuEvent for the current video creates a new
 * BottomMenuDialog whose items carry PublishOptionClickListener instances keyed by the companion's
 * option codes. Own videos get a private or public toggle plus delete; other videos get save and
 * report. Deletion goes through a confirm dialog that calls the delete API and, on success, posts
 * the deleted id and finishes the activity.
 */
package app.video.detail.more

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import unnamed.PublishOptionClickListener
import app.AppConfig
import app.AppContext
import app.DrawableRes
import app.StringResources
import app.video.logging.VideoPreviewLogger
import com.app.mv.detail.stream.event.MoreMenuEvent
import app.detail.stream.presenter.base.BaseDetailPresenter
import app.dialog.CommonDialogFragment
import app.dialog.DialogDismissCallback
import a.a.a.launchdata.LongHolder
import app.model2.VideoModel
import app.mv.api2.ApiServices
import app.network.rx.ErrorLogConsumer
import app.net.client.RxSchedulers
import app.recycler.ItemViewHolder
import app.report.ReportManager
import app.mv.download.VideoDownloader
import app.util2.MvPrefs
import app.util2.ResourceUtils
import com.kwai.mv.widget.BottomMenuDialog
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

class MoreMenuPresenter : BaseDetailPresenter() {
    /**
     * The downloader that DownloadListener calls to save files; any download still running is
     * cancelled in onDestroy.
     */
    var mMoreMenuHelper: VideoDownloader? = null
    lateinit var bottomMenuDialog: BottomMenuDialog
    /**
     * Evaluated on every access by calling createListener, so no activity reference is cached
     * here.
     */
    val activity: FragmentActivity
        get() = createListener()
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        if (mMoreMenuHelper != null) {
            mMoreMenuHelper!!.cancel()
        }
    }

    override fun onBind(model: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MoreMenuEvent?) {
        // Every registered presenter receives the event, so only the one showing the current video
        // builds the menu.
        if (!isCurrentVideo()) {
            return
        }
        trackEvent("VideoPreviewMore")
        val menus = ArrayList<BottomMenuDialog.MenuItem>()
        val useNewStyle = AppConfig.useNewStyle
        // A new dialog is created for each event and replaces the previous reference.
        bottomMenuDialog = BottomMenuDialog(activity)
        val menuSave = BottomMenuDialog.MenuItem(
            if (useNewStyle) DrawableRes.ic_download_normal else DrawableRes.mv_btn_save_nor, StringResources.save,
            PublishOptionClickListener(
                SAVE,
                this
            )
        )
        val menuDelete = BottomMenuDialog.MenuItem(
            if (useNewStyle) DrawableRes.ic_delete_video_detail_normal else DrawableRes.mv_btn_delete_nor,
            StringResources.delete, PublishOptionClickListener(
                DELETE,
                this
            )
        )
        val menuReport = BottomMenuDialog.MenuItem(
            if (useNewStyle) DrawableRes.ic_report_normal else DrawableRes.mv_btn_report_nor, StringResources.report,
            PublishOptionClickListener(
                REPORT,
                this
            )
        )
        val menuPrivate =
            BottomMenuDialog.MenuItem(
                if (useNewStyle) DrawableRes.ic_private_normal else DrawableRes.mv_btn_private_nor,
                StringResources.private_tab,
                PublishOptionClickListener(PRIVATE, this)
            )
        val menuPublic = BottomMenuDialog.MenuItem(
            if (useNewStyle) DrawableRes.ic_public_video_write_normal else DrawableRes.ic_public_video_normal,
            StringResources.public_tab,
            PublishOptionClickListener(PUBLIC, this)
        )
        if (isOwnVideo()) {
            // A videoId of -1 or any non-zero status offers the private option, so only status 0
            // with a real id offers public. Delete is always added for own videos.
            if (model!!.videoId == -1L || model!!.status != 0) {
                menus.add(menuPrivate)
            } else {
                menus.add(menuPublic)
            }
            menus.add(menuDelete)
        } else {
            menus.add(menuSave)
            menus.add(menuReport)
        }
        bottomMenuDialog.setItems(menus)
        bottomMenuDialog.show()
    }

    fun trackEvent(eventName: String) {
        VideoPreviewLogger.reportClick(eventName, model!!, !isOwnerPlayer())
    }

    fun shareVideo() {
        // The report dialog gets a fresh VideoModel that carries only the video and feed ids.
        val videoModel = VideoModel()
        videoModel.videoId = model!!.videoId
        videoModel.feedId = model!!.feedId
        ReportManager.showVideoReportDialog(activity, videoModel)
    }

    @SuppressLint("CheckResult")
    fun showDeleteConfirm() {
        val params = CommonDialogFragment.DialogParams()
        params.title = ResourceUtils.getString(StringResources.delete_video_remind)
        params.negativeText = ResourceUtils.getString(StringResources.cancel)
        params.negativeListener = null
        params.positiveText = ResourceUtils.getString(StringResources.delete)
        params.positiveListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // Sends the delete request with the current user's id. The response is handled on
                // the main scheduler, and errors go to ErrorLogConsumer.
                ApiServices.getMasterApiService2().deleteAlbum(model!!.videoId, MvPrefs.getUserId())
                        .observeOn(RxSchedulers.mainScheduler)
                        .subscribe(Consumer { response ->
                            if (callerContext != null && model != null) {
                                EventBus.getDefault().post(LongHolder(model!!.videoId))
                                activity.finish()
                            }
                        }, ErrorLogConsumer())
                // The click is logged as soon as the request is sent, whether or not it later
                // succeeds.
                trackEvent("VideoPreviewDelete")
            }
        }

        val deleteDialog = CommonDialogFragment()
        deleteDialog.params = params

        val fragmentActivity = activity as FragmentActivity
        // A finishing or destroyed activity cannot take a new fragment transaction, so no dialog
        // is shown then.
        if (!fragmentActivity.isFinishing && !fragmentActivity.isDestroyed) {
            var dialog: DialogFragment? =
                fragmentActivity.supportFragmentManager.findFragmentByTag(DIALOG_TAG) as? DialogFragment
            if (dialog == null) {
                dialog = deleteDialog
            }
            val shownDialog = dialog.dialog
            // Shows the dialog only when it is neither visible nor already added, so repeated taps
            // do not stack copies.
            if ((shownDialog == null || !shownDialog.isShowing) && !dialog.isAdded) {
                dialog.show(fragmentActivity.supportFragmentManager, DIALOG_TAG)
            }
            // dismisses the dialog through a weak reference when the activity goes away
            val reference = WeakReference(dialog)
            // A new lifecycle callback is registered on every call, even when an existing dialog
            // was reused.
            AppContext.getApplication().registerActivityLifecycleCallbacks(
                DialogDismissCallback(fragmentActivity, reference)
            )
        }
    }

    companion object {
        private const val DIALOG_TAG = "VideoDetailMoreDialog"
        /**
         * Option codes handed to PublishOptionClickListener to tell the menu items apart.
         */
        private const val DELETE = 0
        private const val PRIVATE = 1
        private const val PUBLIC = 2
        private const val REPORT = 3
        private const val SAVE = 4
    }
}
