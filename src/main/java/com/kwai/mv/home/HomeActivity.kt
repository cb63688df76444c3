/*
 * Hosts the home screen and tells the ad provider which page is showing. A feature flag picks
 * between a tabbed layout and a single-page layout. In the tabbed case, the visible container is
 * mapped to a page type that RateManager checks. onCreate builds the tab context and then attaches
 * the tab presenter to the window's view tree. Teardown destroys the presenter and clears
 * ModelRegistry. New intents are rebroadcast on EventBus.
 */
package com.kwai.mv.home

import android.content.Intent
import android.os.Bundle
import app.BaseActivity
import app.ad.provider.AdProvider2
import app.ad.AdPlacement
import app.page.PageType
import app.dimens.LayoutIds
import app.dimens.ViewIds
import app.home.event.IntentEvent
import home.flags.FeatureFlags
import home.flags.ModelRegistry
import app.home.tab.HomeTabContext
import app.home.tab.HomeTabManager
import app.home.tab.HomeTabRegistry
import a.a.a.rate.manager.RateManager
import org.greenrobot.eventbus.EventBus

class HomeActivity : BaseActivity(), AdProvider2 {
    lateinit var mCallerContext: HomeTabContext
    val mPresenter by lazy { HomeTabRegistry() }

    override fun isActive(): Boolean {
        val pageType = if (FeatureFlags.isTabEnabled) {
            // With tabs on, this reads the lateinit mCallerContext, so a call before onCreate
            // throws UninitializedPropertyAccessException.
            when(mCallerContext.tabs.currentContainerId) {
                ViewIds.gallery_container -> PageType.MAIN
                ViewIds.template_container -> PageType.TEMPLATE_LIBRARY
                ViewIds.photo_container -> PageType.FEED
                else -> PageType.NONE
            }
        } else {
            // Without tabs the activity only ever shows the main page.
            PageType.MAIN
        }
        return RateManager.matchesPage(pageType)
    }

    override fun getAdTypes(): Array<AdPlacement> = arrayOf(AdPlacement.NATIVE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (FeatureFlags.isTabEnabled) {
            setContentView(LayoutIds.activity_home)
        } else {
            setContentView(LayoutIds.activity_home_none_tab)
        }
        // The layout is set first so the decor view passed to the presenter already holds it.
        mCallerContext = HomeTabContext(this, HomeTabManager(this))
        mPresenter.attachView(window.decorView)
        mPresenter.bind(Any(), mCallerContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy2()
        ModelRegistry.clearAll()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent() in step with the newest launch before subscribers are told of it.
        setIntent(intent)
        EventBus.getDefault().post(IntentEvent(intent))
    }

    /**
     * Page reporting happens here only when tabs are off.
     */
    override fun shouldReportPage(): Boolean = !FeatureFlags.isTabEnabled

    fun isHomeActivity(): Boolean = true

    override fun getPageName(): String = "HOME"
}
