package com.kwai.mv.message

import android.os.Bundle
import app.AppConfig
import app.base.SingleFragmentActivity
import app.watermark.util.WatermarkHelper2
import app.im.IdRes
import app.im.LayoutRes
import app.im.MessageFragment
import app.im.StyleRes

class MessageActivity : SingleFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window is built with it.
        if (!AppConfig.isStatusBarEnabled) {
            setTheme(StyleRes.FullScreen)
        }
        WatermarkHelper2.resetStatusBar(this)
        super.onCreate(savedInstanceState)
    }

    override fun getContainerId(): Int {
        return IdRes.message_container
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_message
    }

    override fun createFragment(): MessageFragment {
        return MessageFragment()
    }

    override fun shouldReportPage(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return "MESSAGE"
    }
}
