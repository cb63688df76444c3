/*
 * Entry point for reporting. showReportDialog builds a bottom menu from ReportReason values, and
 * ReportDialogListener turns the chosen item into a user or feature report through ReportApi, then
 * logs it through ReportLogger. ReportByIdListener also calls submitReport directly.
 */
package app.report

import android.annotation.SuppressLint
import android.content.Context
import app.ApplicationHolder
import app.dialog.BottomMenuDialog2
import app.dialog.DialogHelper
import app.model2.VideoModel
import app.net.client.RxSchedulers
import app.net.response.StringResponse
import app.profile.album.MiscUtils
import app.res.ThemeFlags
import app.resources.ResourceIds2
import io.reactivex.functions.Consumer

object ReportManager {

    fun getReportReasons(): ArrayList<ReportReason> = arrayListOf(
            ReportReason.DISGUST,
            ReportReason.NUDITY,
            ReportReason.SPAM,
            ReportReason.UNFRIENDLY,
            ReportReason.ILLEGAL,
            ReportReason.NOT_REAL_USER
    )

    /**
     * @param targetUserId  被举报的用户id
     * @param videoId 举报的视频id
     * @param reason 举报原因
     */
    @SuppressLint("CheckResult")
    fun submitReport(targetUserId: Long, videoId: Long, reason: Int) {
        // The Disposable is discarded (hence CheckResult). Success shows a toast on the main
        // thread; a failure is ignored.
        val reportApi = ReportApi
        reportApi.reportUser(targetUserId, videoId, reason)
                .observeOn(RxSchedulers.mainScheduler)
                .subscribe(ReportResultSubscriber, Consumer<Throwable> { })
    }

    /**
     * Shows the same toast as ReportDoneSubscriber, here for user reports.
     */
    private object ReportResultSubscriber: Consumer<StringResponse> {

        override fun accept(t: StringResponse) {
            MiscUtils.showResToast(ResourceIds2.report_result)
        }

    }

    /**
     * Finds the ReportReason whose resId matches the selected menu id, and does nothing when none
     * matches; isUser picks which endpoint is called.
     */
    class ReportDialogListener(private val isUser: Boolean, private val video: VideoModel, private val source: ReportSource, val llsId: Long?) : BottomMenuDialog2.MenuItemSelectListener {

        override fun onMenuItemSelected(dialog: BottomMenuDialog2, menuResId: Int) {
            val reason = ReportReason.values().firstOrNull { it.resId == menuResId }

            if (reason != null) {
                if (isUser) {
                    //举报用户
                    submitReport(video.user!!.id, video.videoId, reason.reason)
                } else {
                    val reportApi = ReportApi
                    // feedId is passed as the featureId argument.
                    reportApi.reportFeature(video.videoId, video.feedId, reason.reason)
                            .observeOn(RxSchedulers.mainScheduler)
                            .subscribe(ReportDoneSubscriber, Consumer<Throwable> { })
                }
                // Logged for both report kinds, with the video id as identityId.
                ReportLogger.logReport(source, reason, video.videoId.toString(), video, llsId)
            }
        }

    }

    fun showReportDialog(context: Context, reasons: List<ReportReason>, video: VideoModel, source: ReportSource, isUser: Boolean = false, llsId: Long? = null) {
        // Reads the dark-theme flag from the application's resources rather than the given
        // context, which is used only to show the dialog.
        val ctx = ApplicationHolder.application!!
        val dark = ctx.resources.getBoolean(ThemeFlags.dialog_bottom_menu_dark)
        // Each reason becomes one menu item keyed by its resId, which the listener later uses to
        // find the reason again.
        val menuItems = reasons.map { reason ->
            BottomMenuDialog2.MenuItem(reason.resId)
        }

        val listener = ReportDialogListener(isUser, video, source, llsId)

        BottomMenuDialog2().apply {
            darkTheme = dark
            this.items.addAll(menuItems)
            menuListener = listener
        }.also {
            DialogHelper.showDialog(context, it, "ReportDialog")
        }
    }

    fun showVideoReportDialog(context: Context, video: VideoModel) {
        val reasons = arrayListOf(ReportReason.ILLEGAL, ReportReason.NUDITY, ReportReason.SPAM, ReportReason.COPYRIGHT)
        showReportDialog(context, reasons, video, ReportSource.VIDEO_DETAIL)
    }

}
