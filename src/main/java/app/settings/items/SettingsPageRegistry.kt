/*
 * Builds the settings page by pairing each row presenter with the view id of its container.
 */
package app.settings.items

import app.factory.x2.ViewIds
import app.mvp.presenter.Presenter

class SettingsPageRegistry : Presenter<Any, SettingsPageHost>() {
    /**
     * Children are added in this order at construction time. Each row type appears once, and
     * LogoutFragment takes the logout container.
     */
    init {
        addChild(ViewIds.challenge_bind_entrance_container, VideoCodeItem())
        addChild(ViewIds.export_size_container, ExportSizeItem())
        addChild(ViewIds.upload_container, UploadItem())
        addChild(ViewIds.language_container, LanguageItem())
        addChild(ViewIds.blacklist_container, BlacklistItem())
        addChild(ViewIds.feedback_container, FeedbackItem())
        addChild(ViewIds.clear_cache_container, ClearCacheItem())
        addChild(ViewIds.rate_us_container, RateUsItem())
        addChild(ViewIds.about_us_container, AboutUsItem())
        addChild(ViewIds.logout_container, LogoutFragment())
    }
}
