/*
 * Shows the about page: the layout is inflated, then an AboutUsPresenter is attached to the
 * content view and bound to an AboutUsHolder of this activity until destroy.
 */
package com.kwai.mv.settings.aboutus

import android.os.Bundle
import android.view.View
import app.BaseActivity
import app.R
import app.settings.aboutus.AboutUsHolder
import app.settings.aboutus.AboutUsPresenter

/** About page: app icon and version, privacy policy link and the app description. */
class AboutUsActivity : BaseActivity() {

    private val presenter = AboutUsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        // Runs after setContentView, so the content root already holds the inflated layout's
        // views.
        presenter.attachView(findViewById<View>(android.R.id.content)!!)
        presenter.bind(Any(), AboutUsHolder(this))
    }

    override fun getPageName(): String = "ABOUT_US"

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }
}
