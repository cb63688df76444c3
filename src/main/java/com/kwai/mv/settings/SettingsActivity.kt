package com.kwai.mv.settings

import android.os.Bundle
import app.BaseActivity
import app.R
import app.settings.items.SettingsPageHost
import app.settings.items.SettingsPageRegistry

/**
 * The settings screen: a list of rows (video code, export size, upload, language, blacklist,
 * feedback, clear cache, rate us, about us, log out), each bound by its presenter in
 * SettingsPageRegistry with this activity as host.
 */
class SettingsActivity : BaseActivity() {

    private val registry = SettingsPageRegistry()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_template_knot)
        registry.attachView(findViewById<android.view.View>(R.id.settings_rows_template_knot)!!)
        registry.bind(Any(), SettingsPageHost(this))
    }

    override fun getPageName(): String = "SETTINGS"

    override fun onDestroy() {
        registry.destroy()
        super.onDestroy()
    }
}
