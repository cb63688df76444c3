/*
 * Confirm listener for the feature-me dialog that marks the helper as confirmed, so later requests
 * only toast, then shows a received toast and logs the event.
 */
package app.feed.event

import app.detail.StringRes
import app.profile.album.MiscUtils
import app.video.detail.VideoDetailViewModel
import com.kwai.mv.dialog.FeatureMeDialog

class FeatureMeConfirmListener(private val helper: UseTheSameHelper, private val videoInfo: VideoDetailViewModel) : FeatureMeDialog.ConfirmListener {
    override fun onConfirm() {
        helper.featureMeConfirmed = true
        MiscUtils.showResToast(StringRes.received_application)
        MiscUtils.logDetailEvent("VideoPreviewFeatureMe", videoInfo.entrySource, videoInfo.currentItem)
    }
}
