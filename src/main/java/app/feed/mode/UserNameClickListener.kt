/*
 * Opens the author's profile when the user name is tapped. The entry source is VIDEO_DETAIL when
 * AppConfig.isVideoDetailMode is set and FEED otherwise.
 */
package app.feed.mode

import android.view.View
import app.AppConfig
import app.analytics.EntrySource
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.service.ServiceLocator
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext

class UserNameClickListener(
    private val detailContext: VideoDetailContext,
    private val detailModel: VideoDetailViewModel
) : View.OnClickListener {

    /**
     * The service is cast to ProfileNavigatorImpl, so any other ProfileListener implementation
     * would throw ClassCastException here.
     */
    override fun onClick(v: View) {
        var entrySource = EntrySource.FEED
        if (AppConfig.isVideoDetailMode) {
            entrySource =EntrySource.VIDEO_DETAIL
        }
        (ServiceLocator.getService(ProfileListener::class.java) as ProfileNavigatorImpl)
            .openProfileFromFeed(detailContext.activity, entrySource, detailModel.mVideoModel)
    }

}
