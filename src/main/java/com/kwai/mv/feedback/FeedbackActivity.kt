/*
 * Feedback screen that optionally switches to a full-screen theme, inflates its layout and applies
 * a light status bar. It then attaches a FeedbackItemList presenter to the window's decor view and
 * binds it. The presenter is destroyed in onDestroy.
 */
package com.kwai.mv.feedback

import android.os.Bundle
import app.AppConfig
import app.BaseActivity
import app.watermark.view.WatermarkHelper2
import app.feedback.R
import app.feedback.ui.FeedbackContext
import app.feedback.ui.FeedbackItemList

class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!AppConfig.fullScreenDisabled) {
            // setTheme comes before setContentView so that the inflated views use the full-screen
            // theme.
            setTheme(R.style.FullScreen)
        }
        setContentView(R.layout.activity_feedback)
        WatermarkHelper2.applyLightStatusBar(this)
        val context = FeedbackContext(this)
        mPresenter.attachView((window.decorView))
        // The bound model is a fresh Any(), and the FeedbackContext wrapping this activity carries
        // what the presenter needs.
        mPresenter.bind(Any(), context)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy2()
    }

    override fun getPageName(): String {
        return "FEEDBACK"
    }

    val mPresenter by lazy {
        FeedbackItemList()
    }

}
