package app.profile.photos.like

import a.a.a.pagedlist.FilteredPagedSource
import app.model2.UserProfile
import app.model2.VideoModel
import app.net.response.PagedResponse
import app.profile.api.AlbumApiProvider
import io.reactivex.Observable

/** Pages the videos a user liked, 20 at a time; with filtering on, videos unliked since drop out. */
class ProfileLikePageList(val user: UserProfile) : FilteredPagedSource() {

    override fun getNetworkSource(): Observable<PagedResponse<VideoModel>> =
        AlbumApiProvider.getApi().getLikedVideos(lastCursor, 20, user.id)

    override fun accept(model: VideoModel): Boolean = model.stat.liked
}
