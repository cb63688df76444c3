/*
 * Decides which home tab to show from a deep link. When bound, it first restores the tab whose
 * fragment is visible, and falls back to the launch intent's URI only when none is. Later intents
 * arrive as IntentEvent through the event bus, which it joins in onCreate and leaves in onDestroy.
 * routeUri switches on the URI's last path segment and opens the matching tab through
 * HomeTabManager. It then passes query parameters on to that tab's fragment, or, for the template
 * library, posts them as an UpdateTabItemEvent.
 */
package app.home.tab

import android.net.Uri
import app.AppConfig
import app.analytics.Analytics
import app.profile.ProfileListener
import app.profile.ProfileNavigatorImpl
import app.quote.fragment.VisibleHintFragment
import app.home.R
import app.home.event.IntentEvent
import home.flags.FeatureFlags
import app.home.photo.PhotoTabFragment
import app.home.template.TemplateTabFragment
import app.catalog.provider.TemplateLibraryFragment
import home.tab.event.UpdateTabItemEvent
import app.mvp.presenter.Presenter
import app.res.drawable.SocialEntry
import app.res.drawable.SocialEntryImpl
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.service.ServiceLocator
import java.util.Collections

class DeepLinkRouter : Presenter<Any?, HomeTabContext>() {

    override fun onBind(model: Any, callerContext: HomeTabContext) {
        val fragmentManager = callerContext.activity.supportFragmentManager

        // Re-select the tab whose fragment is already shown; otherwise route by the launch intent
        val visibleFragment = fragmentManager.fragments.firstOrNull {
            it is VisibleHintFragment && !it.isHidden
        }

        // Only a fragment in one of these five containers picks a tab. A null result or any other
        // id routes by the intent URI instead.
        when (visibleFragment?.id) {
            R.id.gallery_container -> callerContext.tabs.showGallery()
            R.id.template_container -> callerContext.tabs.showLibrary()
            R.id.photo_container -> callerContext.tabs.showPhoto()
            R.id.social_container -> callerContext.tabs.showSocial()
            R.id.profile_container -> callerContext.tabs.showProfile()
            else -> routeUri(callerContext.activity.intent?.data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IntentEvent) {
        routeUri(event.intent?.data)
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * A null URI, or one without a path, has a null last segment and falls into the default
     * branch, which opens the gallery. Every branch that shows a tab needs callerContext to be set
     * and throws otherwise.
     */
    fun routeUri(uri: Uri?) {
        when (uri?.lastPathSegment) {
            "myprofile" -> {
                val homeContext = callerContext!!
                val fragment = homeContext.tabs.showProfile()
                (ServiceLocator.get(ProfileListener::class.java) as ProfileNavigatorImpl).handleTabUri(fragment, uri)
            }
            "library" -> {
                val homeContext = callerContext!!
                val fragment = homeContext.tabs.showLibrary()
                val categoryId = uri?.getQueryParameter("categoryId")
                // With no categoryId, only a library fragment is told anything, and it gets an
                // empty category. A template tab fragment keeps its current selection.
                if (categoryId.isNullOrEmpty()) {
                    if (fragment is TemplateLibraryFragment) {
                        postCategory("")
                    }
                } else {
                    // For example, a link ending in library?categoryId=abc on a
                    // TemplateTabFragment selects tab "abc" directly. A TemplateLibraryFragment
                    // receives the same id through the event bus instead.
                    if (fragment is TemplateTabFragment) {
                        fragment.selectTab(categoryId, false)
                    } else if (fragment is TemplateLibraryFragment) {
                        postCategory(categoryId)
                    }
                }
            }
            "explore" -> {
                // When social is enabled, the feed tab is never tried. If the social tab flag is
                // off in that case, no tab is shown at all.
                if ((ServiceLocator.get(SocialEntry::class.java) as SocialEntryImpl).isSocialEnabled()) {
                    if (FeatureFlags.isSocialTabEnabled) {
                        val homeContext = callerContext!!
                        homeContext.tabs.showSocial()
                    }
                } else if (FeatureFlags.isFeedTabEnabled) {
                    if (AppConfig.isAlternateFlavor) {
                        val homeContext = callerContext!!
                        val fragment = homeContext.tabs.showPhoto() as PhotoTabFragment
                        val tab = uri?.getQueryParameter("tab")
                        // Only the exact value "follow" picks the first fixed tab id. Any other
                        // value, or a missing parameter, picks the second.
                        if (tab == "follow") {
                            fragment.selectTab((-1).toString(), false)
                        } else {
                            fragment.selectTab(16.toString(), false)
                        }
                    } else {
                        val homeContext = callerContext!!
                        homeContext.tabs.showPhoto()
                    }
                }
            }
            else -> {
                val homeContext = callerContext!!
                homeContext.tabs.showGallery()
                // bizId is logged as null when either the URI or the parameter is missing.
                val bizId = uri?.getQueryParameter("bizId")
                Analytics.logEvent("State", "H5BridgeEnter", Collections.singletonMap("bizId", bizId))
            }
        }
    }

    /**
     * In this class it is called right after showLibrary, so the library fragment already exists
     * when the category is posted.
     */
    fun postCategory(category: String) {
        EventBus.getDefault().post(UpdateTabItemEvent(category))
    }

}
