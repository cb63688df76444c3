/*
 * Tapping the more button builds a fresh BottomMenuDialog of up to eight items, filtered by the
 * entry source and by the current item's id and status. Each item carries a MoreMenuItemListener
 * code that dispatches to a delete, edit, privacy, report, save or share action and dismisses the
 * dialog. The bound model and context are read with !! throughout, so they must be set while the
 * menu is in use. A lazily created VideoDownloader serves the save and share actions, and
 * onDestroy cancels it.
 */
package app.feed.mode

import app.profile.album.lazyView
import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.AppContext
import app.analytics.EntrySource
import app.detail.DrawableIds
import app.detail.StringRes
import app.detail.ViewIds
import app.dialog.CommonDialogFragment
import app.dialog.DialogDismissCallback
import app.feed.event.VideoPrivacyHelper
import a.a.a.launchdata.LongHolder
import app.model2.VideoModel
import app.mv.api2.ApiServices
import app.mv.download.VideoDownloader
import app.mvp.presenter.Presenter
import app.net.client.RxSchedulers
import app.network.rx.ErrorLogConsumer
import app.report.ReportManager
import app.util2.MvPrefs
import app.util2.ResourceUtils
import app.video.detail.VideoDetailViewModel
import app.video.flags.VideoEditEvent
import app.video.logging.VideoPreviewLogger
import app.videodetail.context.VideoDetailContext
import com.kwai.mv.widget.BottomMenuDialog
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class VideoMorePresenter : Presenter<VideoDetailViewModel, VideoDetailContext>() {

    private val moreImageView: ImageView by lazyView(ViewIds.more_btn)

    /**
     * A new dialog replaces this on every showMoreMenu call. Every menu action dismisses it, so it
     * must be initialized before any MoreMenuItemListener fires, and showMoreMenu assigns it
     * before building the items.
     */
    lateinit var bottomMenuDialog: BottomMenuDialog

    /**
     * The save and share paths create this on first use and reuse it afterwards, so later
     * downloads go through the same instance.
     */
    var downloader: VideoDownloader? = null

    override fun onBind2(model: VideoDetailViewModel, context: VideoDetailContext) {
        moreImageView.visibility = View.VISIBLE
        moreImageView.setOnClickListener { showMoreMenu() }
    }

    /**
     * Codes are 0 delete, 1 edit, 2 private, 3 public, 4 report, 5 save, 6 system share and 7
     * WhatsApp share. Each branch logs, acts and dismisses the menu, though not always in that
     * order.
     */
    class MoreMenuItemListener(private val action: Int, private val presenter: VideoMorePresenter) :
            View.OnClickListener {

        override fun onClick(v: View?) {
            when (action) {
                0 -> { // delete
                    presenter.showDeleteDialog()
                    presenter.bottomMenuDialog.dismiss()
                }
                1 -> { // edit
                    presenter.logEvent("VideoPreviewEdit")
                    presenter.bottomMenuDialog.dismiss()
                    EventBus.getDefault().post(VideoEditEvent(true))
                }
                2 -> { // private
                    presenter.logEvent("PublishtoPrivate")
                    // The flag passed is false here and true for code 3, each time with the
                    // current item's video id.
                    VideoPrivacyHelper.updatePrivacyWithConfirm(
                            presenter.context!!.activity, presenter.model!!.currentItem!!.videoId, false)
                    presenter.bottomMenuDialog.dismiss()
                }
                3 -> { // public
                    presenter.logEvent("PrivateUnlock")
                    VideoPrivacyHelper.updatePrivacyWithConfirm(
                            presenter.context!!.activity, presenter.model!!.currentItem!!.videoId, true)
                    presenter.bottomMenuDialog.dismiss()
                }
                4 -> { // report
                    // shareVideo opens the report dialog, and the event is logged only after the
                    // menu is dismissed.
                    presenter.shareVideo()
                    presenter.bottomMenuDialog.dismiss()
                    presenter.logEvent("VideoPreviewReport")
                }
                5 -> { // save to local
                    presenter.logEvent("VideoPreviewSaveToLocal")
                    val videoModel = presenter.model!!.currentItem!!
                    if (presenter.downloader == null) {
                        presenter.downloader = VideoDownloader()
                    }
                    // Unlike codes 6 and 7, saving uses ShareDownloadCallback, which is built from
                    // this presenter and the current item.
                    presenter.downloader?.download(presenter.androidContext, videoModel.videoUrl,
                            videoModel.videoMd5, ShareDownloadCallback(presenter, videoModel))
                    presenter.bottomMenuDialog.dismiss()
                }
                6 -> { // share, more...
                    presenter.logEvent("VideoPreviewSystemShare")
                    presenter.downloadVideo(true)
                    presenter.bottomMenuDialog.dismiss()
                }
                7 -> { // WhatsApp
                    presenter.logEvent("VideoPreviewWhatsappShare")
                    presenter.downloadVideo(false)
                    presenter.bottomMenuDialog.dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Show more menu
     */
    fun showMoreMenu() {
        val menuItems = ArrayList<BottomMenuDialog.MenuItem>()
        // The new dialog is stored in the field, so the listeners always dismiss the one currently
        // shown.
        bottomMenuDialog = BottomMenuDialog(context!!.activity)

        val shareMenuItem = BottomMenuDialog.MenuItem(
                DrawableIds.mv_btn_share_nor, StringRes.share, MoreMenuItemListener(6, this))

        val whatsAppMenuItem = BottomMenuDialog.MenuItem(
                DrawableIds.ic_share_whatsapp_normal, StringRes.whatsapp, MoreMenuItemListener(7, this))

        val saveMenuItem = BottomMenuDialog.MenuItem(
                DrawableIds.mv_btn_save_nor, StringRes.save, MoreMenuItemListener(5, this))

        val reportMenuItem = BottomMenuDialog.MenuItem(
                DrawableIds.mv_btn_report_nor, StringRes.report, MoreMenuItemListener(4, this))

        val editMenuItem = BottomMenuDialog.MenuItem(
                DrawableIds.mv_btn_edit_nor, StringRes.edit, MoreMenuItemListener(1, this))

        val privateMenuItem = BottomMenuDialog.MenuItem(
                DrawableIds.mv_btn_private_nor, StringRes.private_tab, MoreMenuItemListener(2, this))

        val publicMenuItem = BottomMenuDialog.MenuItem(
                DrawableIds.ic_public_video_normal, StringRes.public_tab, MoreMenuItemListener(3, this))

        val deleteMenuItem = BottomMenuDialog.MenuItem(
                DrawableIds.mv_btn_delete_nor, StringRes.delete, MoreMenuItemListener(0, this))

        // All eight items are added first in this display order, then the entry-source filter
        // below removes some. Removal keeps the relative order of the items that remain.
        menuItems.add(whatsAppMenuItem)
        menuItems.add(shareMenuItem)
        menuItems.add(saveMenuItem)
        menuItems.add(editMenuItem)
        menuItems.add(reportMenuItem)
        menuItems.add(privateMenuItem)
        menuItems.add(publicMenuItem)
        menuItems.add(deleteMenuItem)

        when (model!!.entrySource) {
            EntrySource.FEED,
            EntrySource.FIND_FRIENDS,
            EntrySource.NOTICE,
            EntrySource.IM,
            EntrySource.PROFILE_LIKE -> {
                // For these sources only share, save and report remain.
                menuItems.remove(whatsAppMenuItem)
                menuItems.remove(deleteMenuItem)
                menuItems.remove(privateMenuItem)
                menuItems.remove(editMenuItem)
                menuItems.remove(publicMenuItem)
            }
            EntrySource.PROFILE -> {
                val item = model!!.currentItem!!
                // An item with id -1 or a non-zero status keeps share, private and delete.
                // Otherwise (a real id with status 0) share, edit, public and delete remain.
                if (item.videoId == -1L || item.status != 0) {
                    menuItems.remove(whatsAppMenuItem)
                    menuItems.remove(saveMenuItem)
                    menuItems.remove(reportMenuItem)
                    menuItems.remove(editMenuItem)
                    menuItems.remove(publicMenuItem)
                } else {
                    menuItems.remove(whatsAppMenuItem)
                    menuItems.remove(saveMenuItem)
                    menuItems.remove(reportMenuItem)
                    menuItems.remove(privateMenuItem)
                }
            }
            EntrySource.PROFILE_LIKE_MINE,
            EntrySource.PROFILE_PUBLIC -> {
                val item = model!!.currentItem!!
                // A real id with status 0 leaves public and delete. Status 3 with any id, or
                // status 2 or 4 with a real id, leaves private and delete. Any other combination
                // removes nothing, so all eight items show.
                if (item.videoId != -1L && item.status == 0) {
                    menuItems.remove(whatsAppMenuItem)
                    menuItems.remove(saveMenuItem)
                    menuItems.remove(reportMenuItem)
                    menuItems.remove(editMenuItem)
                    menuItems.remove(privateMenuItem)
                    menuItems.remove(shareMenuItem)
                } else if (item.videoId != -1L && item.status == 2
                        || item.videoId != -1L && item.status == 4
                        || item.status == 3) {
                    menuItems.remove(whatsAppMenuItem)
                    menuItems.remove(saveMenuItem)
                    menuItems.remove(reportMenuItem)
                    menuItems.remove(editMenuItem)
                    menuItems.remove(publicMenuItem)
                    menuItems.remove(shareMenuItem)
                }
            }
            else -> {}
        }

        bottomMenuDialog.setItems(menuItems)
        bottomMenuDialog.show()
    }

    fun shareVideo() {
        // Only videoId and feedId are copied from the current item into a new VideoModel, and the
        // report dialog receives nothing else.
        val videoModel = VideoModel().apply {
            videoId = model!!.currentItem!!.videoId
            this.feedId = model!!.currentItem!!.feedId
        }
        ReportManager.showVideoReportDialog(context!!.activity, videoModel)
    }

    override fun onDestroy() {
        // Stops any download from the save or share actions that is still in progress; it does
        // nothing if none was started.
        downloader?.cancel()
    }

    /**
     * Delete current video, show delete confirm dialog
     */
    @SuppressLint("CheckResult")
    fun showDeleteDialog() {
        val params = CommonDialogFragment.DialogParams()

        params.title = ResourceUtils.getString(StringRes.delete_video_remind)
        params.negativeText = ResourceUtils.getString(StringRes.cancel)
        params.negativeListener = null
        params.positiveText = ResourceUtils.getString(StringRes.delete)
        // The delete request starts from the positive listener, and the event is logged on the tap
        // whether or not the request succeeds.
        params.positiveListener = View.OnClickListener {
            // The video id is read when the button is tapped, not when the dialog is built. On
            // success the response is ignored, and if context and model are still set, a
            // LongHolder carrying the id is posted and the activity finishes. Failures go to
            // ErrorLogConsumer and leave the activity open.
            ApiServices.getMasterApiService2()
                    .deleteAlbum(model!!.currentItem!!.videoId, MvPrefs.getUserId())
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(
                            { stringResponse ->
                                if (context != null && model != null) {
                                    EventBus.getDefault().post(LongHolder(model!!.currentItem!!.videoId))
                                    context!!.activity.finish()
                                }
                            }, ErrorLogConsumer())
            logEvent("VideoPreviewDelete")
        }

        val dialog = CommonDialogFragment().apply {
            this.params = params
        }
        val activity = context!!.activity
        // On a finishing or destroyed activity nothing is shown and no lifecycle callback is
        // registered.
        if (!activity.isFinishing && !activity.isDestroyed) {
            val tag = "VideoDetailMoreDialog"
            // An existing dialog under the same tag is reused in place of the new one, so repeated
            // taps do not stack dialogs, and the freshly built params go unused.
            val fragment = activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment
                    ?: dialog
            if (fragment.dialog?.isShowing != true && !fragment.isAdded) {
                fragment.show(activity.supportFragmentManager, tag)
            }
            // The callback is registered whenever the activity is alive, even when no new dialog
            // was shown, and it holds the fragment only through a weak reference.
            val weakFragment = WeakReference<DialogFragment>(fragment)
            AppContext.getApp().registerActivityLifecycleCallbacks(
                    DialogDismissCallback(activity, weakFragment))
        }
    }

    fun downloadVideo(systemShare: Boolean) {
        // Used by menu codes 6 and 7. The item's url and md5 go to the downloader, and the flag is
        // passed on to ShareFileDownloadCallback.
        val videoModel = model!!.currentItem!!
        if (downloader == null) {
            downloader = VideoDownloader()
        }
        downloader?.download(androidContext, videoModel.videoUrl, videoModel.videoMd5,
                ShareFileDownloadCallback(this, systemShare, videoModel))
    }

    fun logEvent(eventName: String) {
        // Every event is reported against the current item with false as the last argument, so the
        // model must be bound.
        VideoPreviewLogger.reportClick(eventName, model!!.currentItem!!, false)
    }
}
