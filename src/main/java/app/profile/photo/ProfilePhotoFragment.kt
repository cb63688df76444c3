package app.profile.photo

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.R
import app.model2.UserProfile
import app.profile.photos.like.ProfileLikeFragment
import app.profile.videos.ProfileVideosFragment
import app.ui.tabs.PagerBaseFragment
import app.ui.tabs.adapter.TabInfo
import app.util2.ResourceUtils
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

/**
 * The profile's video tabs: the user's works (ProfileVideosFragment, which shows the owner's
 * private works too and the blocked / private tips to others) and the videos the user liked. Each tab gets the user and page
 * source as arguments; the tab named by the page opens first, an unknown name ("private") the
 * first tab.
 */
class ProfilePhotoFragment : PagerBaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_profile_photo

    override fun getDefaultTabName(): String = arguments?.getString(KEY_TAB) ?: TAB_PUBLIC

    override fun createTabs(): List<TabInfo<Fragment>> {
        val user = arguments?.getSerializable(KEY_USER) as UserProfile
        val args = Bundle().apply {
            putSerializable(KEY_USER, user)
            putString(KEY_PAGE_SOURCE, arguments?.getString(KEY_PAGE_SOURCE))
        }
        return arrayListOf(
            tab(TAB_PUBLIC, R.string.public_tab, ProfileVideosFragment::class.java, args),
            tab(TAB_LIKE, R.string.webprof_like_tab, ProfileLikeFragment::class.java, args))
    }

    @Suppress("UNCHECKED_CAST")
    private fun tab(name: String, title: Int, fragment: Class<out Fragment>, args: Bundle): TabInfo<Fragment> =
        TabInfo(PagerSlidingTabStrip.TabItem(name, ResourceUtils.getString(title)), fragment as Class<Fragment>, args)

    companion object {
        const val TAB_PUBLIC = "public"
        const val TAB_LIKE = "like"
        private const val KEY_USER = "key_user"
        private const val KEY_TAB = "key_default_tab"
        private const val KEY_PAGE_SOURCE = "key_page_source"

        fun newInstance(user: UserProfile, tab: String, pageSource: String): ProfilePhotoFragment {
            val fragment = ProfilePhotoFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(KEY_USER, user)
                putString(KEY_TAB, tab)
                putString(KEY_PAGE_SOURCE, pageSource)
            }
            return fragment
        }
    }
}
