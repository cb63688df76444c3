/*
 * Shows the settings icon as soon as the presenter is created, before any profile is bound. A tap
 * logs a "ProfileSetting" click event and then opens the settings screen through the navigator
 * obtained from the service locator.
 */
package app.profile.header

import android.view.View
import android.widget.ImageView
import app.analytics.Analytics
import app.service.ServiceLocator
import app.factory.x2.SettingsModule
import app.factory.x2.SettingsNavigator
import app.model2.UserProfile
import app.mvp.presenter.Presenter
import app.profile.R
import app.profile.album.lazyView

class SettingPresenter : Presenter<UserProfile, ProfileHost>() {

    private val settingView by lazyView<ImageView>(R.id.setting_view)

    override fun onCreate() {
        settingView.visibility = View.VISIBLE
        settingView.setOnClickListener { openSetting() }
    }

    /**
     * The SettingsModule found in the locator must also be a SettingsNavigator, otherwise the cast
     * throws ClassCastException on tap.
     */
    private fun openSetting() {
        Analytics.logClick("ProfileSetting", null)
        (ServiceLocator.get(SettingsModule::class.java) as SettingsNavigator).openSettings(androidContext)
    }
}
