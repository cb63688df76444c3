/*
 * Hosts the message list as one MessageFragment inside the base single-fragment activity,
 * supplying its layout and container, and turns off page reporting for it.
 */
package com.kwai.mv.message

import android.os.Bundle
import app.AppConfig
import app.SingleFragmentActivity
import app.watermark.view.WatermarkHelper2
import a.a.a.messages.LayoutRes
import a.a.a.messages.ViewIds
import app.im.MessageFragment
import app.StyleRes

class MessageActivity : SingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the theme takes effect before views are created; full
        // screen is used only when the status bar is disabled.
        if (!AppConfig.isStatusBarEnabled) {
            setTheme(StyleRes.FullScreen)
        }
        WatermarkHelper2.applyLightStatusBar(this)
        super.onCreate(savedInstanceState)
    }

    override fun getContainerId(): Int {
        return ViewIds.message_container
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_message
    }

    override fun createContentFragment(): MessageFragment {
        return MessageFragment()
    }

    override fun shouldReportPage(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return "MESSAGE"
    }
}
