package app.detail.presenter

import app.analytics.EntrySource
import app.feed.mode.BackClickListener
import app.feed.mode.DescEditPresenter
import app.feed.mode.FollowPresenter
import app.feed.mode.ProfileVideoPresenter
import app.feed.mode.UserNamePresenter
import app.feed.mode.VideoMorePresenter
import app.mvp.presenter.Presenter
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext
import app.videodetail.presenter.VideoDetailPresenter

/**
 * Presenters of the single-video detail page. Every page gets the player, back button, title,
 * "use the same" button and more menu. The owner's own videos (opened from the profile) add the
 * description editor, the video list, the feature-me button and saving; anybody else's add the
 * author's name, the follow button and comments.
 */
class DetailItemAdapter(entrySource: EntrySource, style: Int) :
        Presenter<VideoDetailViewModel, VideoDetailContext>() {

    init {
        addChild(0, VideoDetailPresenter())
        addChild(0, BackClickListener())
        addChild(0, VideoTitlePresenter())
        addChild(0, UseSamePresenter())
        addChild(0, VideoMorePresenter())
        if (isOwnVideo(entrySource)) {
            addChild(0, DescEditPresenter())
            // The video list and feature-me button belong to the profile layout (style 2).
            if (style == 2) {
                addChild(0, ProfileVideoPresenter())
                addChild(0, BottomButtonPresenter())
            }
            addChild(0, SaveToLocalPresenter())
        } else {
            addChild(0, UserNamePresenter())
            addChild(0, FollowPresenter())
            addChild(0, CommentPresenter())
        }
    }

    /** The signed-in user's own videos: their profile's lists (PROFILE_PUBLIC is its works list). */
    private fun isOwnVideo(entrySource: EntrySource): Boolean =
            entrySource == EntrySource.PROFILE || entrySource == EntrySource.PROFILE_PUBLIC
                    || entrySource == EntrySource.PROFILE_LIKE_MINE

}
