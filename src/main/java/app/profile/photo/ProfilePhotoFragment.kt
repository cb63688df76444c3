package app.profile.photo

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.R
import app.model2.UserProfile
import app.profile.videos.ProfileVideosFragment
import app.ui.tabs.PagerBaseFragment
import app.ui.tabs.adapter.TabInfo
import app.user.session.UserManager
import app.util2.ResourceUtils
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import com.kwai.mv.profile.photos.public_.ProfilePublicFragment

/**
 * The profile's video tabs: the public works, and for the owner also the private works. Each tab
 * gets the user and page source as arguments; the tab named by the page (e.g. "private") opens
 * first, an unknown name opens the first tab.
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
    val tabs = ArrayList<TabInfo<Fragment>>()
    tabs.add(tab(TAB_PUBLIC, R.string.public_tab, ProfilePublicFragment::class.java, args))
    if (UserManager.getInstance().isCurrentUser(user)) {
      tabs.add(tab(TAB_PRIVATE, R.string.private_tab, ProfileVideosFragment::class.java, args))
    }
    return tabs
  }

  @Suppress("UNCHECKED_CAST")
  private fun tab(name: String, title: Int, fragment: Class<out Fragment>, args: Bundle): TabInfo<Fragment> =
    TabInfo(PagerSlidingTabStrip.TabItem(name, ResourceUtils.getString(title)), fragment as Class<Fragment>, args)

  companion object {
    const val TAB_PUBLIC = "public"
    const val TAB_PRIVATE = "private"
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
