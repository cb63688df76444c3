/*
 * Reads the user and page source from the arguments, then gives the base list fragment three
 * things. The first is a two-column grid. The second is a page source that fetches that user's
 * liked videos. The third is an adapter that is told whether UserManager counts the user as the
 * current one.
 */
package app.profile.photos.like

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.EntrySource
import app.list.recycler.BaseListFragment
import app.model2.UserProfile
import app.model2.VideoModel
import app.profile.LayoutIds
import app.profile.videos.ProfilePublicVideoAdapter
import app.user.session.UserManager

/**
 * The liked-videos tab of a profile: a two-column staggered grid of the videos the user liked
 * (arguments "key_user" and "key_page_source").
 */
class ProfileLikeFragment : BaseListFragment<VideoModel>() {
    private lateinit var user: UserProfile
    private var pageSource: String = EntrySource.UNKNOWN.name

    /**
     * Both fields must be set before createDataSource or createDataStore read them. If "key_user"
     * is missing, the cast to UserProfile throws. If "key_page_source" is missing, the source
     * falls back to UNKNOWN.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        user = arguments?.getSerializable("key_user") as UserProfile
        pageSource = arguments?.getString("key_page_source") ?: EntrySource.UNKNOWN.name
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int = LayoutIds.fragment_base_recycler_view_with_swipe_refresh

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            // With no gap handling, the grid does not move items between the two columns to fill
            // gaps after changes.
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }

    override fun createDataSource(): ProfileLikePageList = ProfileLikePageList(user)

    override fun createDataStore(): ProfilePublicVideoAdapter =
        ProfilePublicVideoAdapter(UserManager.getInstance().isCurrentUser(user), pageSource)
}
