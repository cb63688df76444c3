package unnamed

import android.view.View
import app.feed.event.VideoPrivacyHelper
import app.mv.download.VideoDownloader
import app.video.detail.more.DownloadListener
import app.video.detail.more.MoreMenuPresenter

/**
 * Runs one item of the detail stream's "more" menu. The option codes are MoreMenuPresenter's:
 * 0 delete, 1 private, 2 public, 3 report, 4 save to the gallery. Every item closes the menu.
 */
class PublishOptionClickListener(private val option: Int, private val presenter: MoreMenuPresenter) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        val model = presenter.model ?: return
        when (option) {
            0 -> presenter.showDeleteConfirm()
            1 -> {
                presenter.trackEvent("PublishtoPrivate")
                VideoPrivacyHelper.updatePrivacyWithConfirm(presenter.activity, model.videoId, false)
            }
            2 -> {
                presenter.trackEvent("PrivateUnlock")
                VideoPrivacyHelper.updatePrivacyWithConfirm(presenter.activity, model.videoId, true)
            }
            3 -> {
                // shareVideo opens the report dialog for this video.
                presenter.shareVideo()
                presenter.trackEvent("VideoPreviewReport")
            }
            4 -> {
                presenter.trackEvent("VideoPreviewSaveToLocal")
                // One downloader per presenter; MoreMenuPresenter cancels it when destroyed.
                if (presenter.mMoreMenuHelper == null) {
                    presenter.mMoreMenuHelper = VideoDownloader()
                }
                presenter.mMoreMenuHelper!!.download(presenter.androidContext, model.videoUrl, model.videoMd5,
                        DownloadListener(presenter, model))
            }
        }
        presenter.bottomMenuDialog.dismiss()
    }
}
