/*
 * Shows a SettingsFragment inside a BaseFragmentActivity, supplying that fragment and the fixed
 * title "TEST" through the two base-class overrides.
 */
package com.kwai.mv.settings.test

import app.core.mv.BaseFragmentActivity
import app.core.mv.settings.test.SettingsFragment
import androidx.fragment.app.Fragment

class TestSettingActivity : BaseFragmentActivity() {

    override fun createFragment(): Fragment? {
        return SettingsFragment()
    }

    override fun getTitleText(): String? {
        return "TEST"
    }
}
