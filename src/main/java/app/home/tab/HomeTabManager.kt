/*
 * Switches the home screen between five tabs, each with its own fragment container. Every show
 * method returns early if its container is already current. Otherwise it reuses the fragment
 * already in that container, or creates and adds one, then hides the previous fragment and shows
 * the new one in a single transaction. It then records the new fragment and container as current
 * and calls each TabListener with the tab layout id. Presenters add and remove themselves on this
 * list, and they hear every switch, including switches to their own tab.
 */
package app.home.tab

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.AppConfig
import app.catalog.provider.TemplateLibraryFragment
import app.dimens.ViewIds
import app.feed.video.VideoFeedFragment
import app.home.gallery.TemplateGalleryFragment
import app.home.photo.PhotoTabFragment
import app.home.template.TemplateTabFragment
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.quote.fragment.VisibleHintFragment
import app.res.drawable.SocialEntry
import app.res.drawable.SocialEntryImpl
import app.service.ServiceLocator
import com.kwai.mv.home.HomeActivity

class HomeTabManager(val activity: HomeActivity) {
    // Container id of the fragment that is currently shown, 0 before the first switch.
    @IdRes
    var currentContainerId = 0
    /**
     * This is the fragment hidden on the next switch. It is null before the first switch, and then
     * nothing is hidden.
     */
    var currentFragment: Fragment? = null
    /**
     * Listeners are called in insertion order, and a listener added twice is called twice.
     */
    val listeners = ArrayList<TabListener>()

    /**
     * Shows the gallery container and returns its fragment. The cast throws if that container
     * holds any other fragment type.
     */
    fun showGallery(): TemplateGalleryFragment {
        @IdRes val containerId = ViewIds.gallery_container
        @IdRes val tabId = ViewIds.gallery_tab_layout
        // Selecting the current tab again does nothing: no transaction runs and no listener is
        // called.
        if (currentContainerId == containerId) {
            return currentFragment as TemplateGalleryFragment
        }

        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // A fragment already attached to this container, such as one the fragment manager
        // restored, is reused instead of adding a duplicate.
        var newFragment = fragmentManager.findFragmentById(containerId)
        if (newFragment == null) {
            newFragment = TemplateGalleryFragment()
            transaction.add(containerId, newFragment)
        }

        val currentFragment = this.currentFragment
        // On the very first switch there is no current fragment, so only the show is queued.
        if (currentFragment != null) {
            transaction.hide(currentFragment)
        }
        transaction.show(newFragment)

        // commit() is asynchronous, so the fragment changes apply later, while the fields and
        // listeners below are updated right away.
        transaction.commit()
        this.currentFragment = newFragment
        this.currentContainerId = containerId
        // The fields are set before this loop, so a listener that reads currentContainerId sees
        // the new tab.
        for (listener in listeners) {
            listener.onTabSelected(tabId)
        }
        return this.currentFragment as TemplateGalleryFragment
    }

    /**
     * Same flow for the photo container. A new fragment is a PhotoTabFragment on India builds and
     * a VideoFeedFragment elsewhere.
     */
    fun showPhoto(): Fragment {
        @IdRes val containerId = ViewIds.photo_container
        @IdRes val tabId = ViewIds.photo_tab_layout
        if (currentContainerId == containerId) {
            return currentFragment as Fragment
        }

        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        var newFragment: Fragment? = fragmentManager.findFragmentById(containerId)
        if (newFragment == null) {
            if (AppConfig.isIndiaVersion) {
                newFragment = PhotoTabFragment()
            } else {
                newFragment = VideoFeedFragment()
            }
            transaction.add(containerId, newFragment)
        }

        val currentFragment = this.currentFragment
        if (currentFragment != null) {
            transaction.hide(currentFragment)
        }
        transaction.show(newFragment)

        transaction.commit()
        this.currentFragment = newFragment
        this.currentContainerId = containerId
        for (listener in listeners) {
            listener.onTabSelected(tabId)
        }
        return this.currentFragment as Fragment
    }

    /**
     * Same flow for the profile container. A new fragment is built by the ProfileListener service
     * from the activity's intent.
     */
    fun showProfile(): Fragment {
        @IdRes val containerId = ViewIds.profile_container
        @IdRes val tabId = ViewIds.profile_tab_layout
        if (currentContainerId == containerId) {
            return currentFragment as Fragment
        }

        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        var newFragment = fragmentManager.findFragmentById(containerId)
        if (newFragment == null) {
            // The cast requires the registered ProfileListener to be a ProfileNavigatorImpl; any
            // other type throws.
            val profileListener: ProfileNavigatorImpl = ServiceLocator.getService(ProfileListener::class.java) as ProfileNavigatorImpl
            newFragment = profileListener.createHomeFragment(activity.intent)
            transaction.add(containerId, newFragment)
        }

        val currentFragment = this.currentFragment
        if (currentFragment != null) {
            transaction.hide(currentFragment)
        }
        transaction.show(newFragment)

        transaction.commit()
        this.currentFragment = newFragment
        this.currentContainerId = containerId
        for (listener in listeners) {
            listener.onTabSelected(tabId)
        }
        return this.currentFragment as Fragment
    }

    /**
     * Same flow for the social container. Its fragment is created through the SocialEntry service,
     * whose registered instance must be a SocialEntryImpl.
     */
    fun showSocial(): Fragment {
        @IdRes val containerId = ViewIds.social_container
        @IdRes val tabId = ViewIds.social_tab_layout
        if (currentContainerId == containerId) {
            return currentFragment as Fragment
        }

        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        var newFragment = fragmentManager.findFragmentById(containerId)
        if (newFragment == null) {
            val socialEntry: SocialEntryImpl = ServiceLocator.getService(SocialEntry::class.java) as SocialEntryImpl
            newFragment = socialEntry.createFragment()
            transaction.add(containerId, newFragment)
        }

        val currentFragment = this.currentFragment
        if (currentFragment != null) {
            transaction.hide(currentFragment)
        }
        transaction.show(newFragment)

        transaction.commit()
        this.currentFragment = newFragment
        this.currentContainerId = containerId
        for (listener in listeners) {
            listener.onTabSelected(tabId)
        }
        return this.currentFragment as Fragment
    }

    /**
     * Same flow for the template container, which is reported to listeners as the library tab. The
     * returned fragment must be a VisibleHintFragment.
     */
    fun showLibrary(): VisibleHintFragment {
        @IdRes val containerId = ViewIds.template_container
        @IdRes val tabId = ViewIds.library_tab_layout
        if (currentContainerId == containerId) {
            return currentFragment as VisibleHintFragment
        }

        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        var newFragment = fragmentManager.findFragmentById(containerId)
        if (newFragment == null) {
            if (AppConfig.isIndiaVersion) {
                newFragment = TemplateTabFragment()
            } else {
                newFragment = TemplateLibraryFragment()
                // The arguments are set before the add is committed, so the fragment already has
                // them when it is created.
                val args = Bundle()
                args.putBoolean("key_show_back", false)
                newFragment.arguments = args
            }
            transaction.add(containerId, newFragment)
        }

        val currentFragment = this.currentFragment
        if (currentFragment != null) {
            transaction.hide(currentFragment)
        }
        transaction.show(newFragment)

        transaction.commit()
        this.currentFragment = newFragment
        this.currentContainerId = containerId
        for (listener in listeners) {
            listener.onTabSelected(tabId)
        }
        return this.currentFragment as VisibleHintFragment
    }

    // Notified with the tab layout id whenever another tab is shown.
    interface TabListener {
        /**
         * Receives a tab layout id, never a container id. The manager passes the gallery, photo,
         * profile, social or library tab layout id.
         */
        fun onTabSelected(@IdRes tabId: Int)
    }
}
