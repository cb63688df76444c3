/*
 * A screen that hosts a single BlacklistFragment inside the container of its own layout. onCreate
 * chooses the theme and status bar style before the base class builds the views, and the companion
 * start method opens the screen from any Context.
 */
package com.kwai.mv.blacklist

import a.a.a.blacklist.BlacklistFragment
import a.a.a.blacklist.BlacklistLayoutResources
import a.a.a.blacklist.BlacklistStyleResources
import a.a.a.blacklist.IdRes
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.AppConfig
import app.SingleFragmentActivity
import app.watermark.view.WatermarkHelper2

class BlacklistActivity : SingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme and the status bar change come before super.onCreate, so they are in place when
        // the base class sets up its content.
        if (!AppConfig.isFullScreen) {
            setTheme(BlacklistStyleResources.FullScreen)
        }
        WatermarkHelper2.applyLightStatusBar(this)
        super.onCreate(savedInstanceState)
    }

    override fun getContainerId(): Int {
        return IdRes.blacklist_container
    }

    override fun getLayoutId(): Int {
        return BlacklistLayoutResources.activity_blacklist
    }

    override fun createContentFragment(): BlacklistFragment {
        return BlacklistFragment()
    }

    companion object {
        fun start(context: Context) {
            Intent(context, BlacklistActivity::class.java)
                .also(context::startActivity)
        }
    }

    /**
     * The fixed page name reported to the base class for this screen.
     */
    override fun getPageName(): String {
        return "BLACKLIST"
    }
}
