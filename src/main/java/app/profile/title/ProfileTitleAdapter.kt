/*
 * Chooses which title-bar presenters to attach from three things: whether the page shows the
 * current user, whether the build is international, and whether the page sits in the home tab. On
 * the own profile, the back button appears only outside the home tab. Notice and settings appear
 * in every own-profile case except international outside the home tab, and the me view appears
 * only in the international home tab. Another user's profile always gets back, plus the more menu
 * when social features report enabled.
 */
package app.profile.title

import app.AppConfig
import app.model2.UserProfile
import app.profile.ViewIds
import app.profile.header.BackButtonPresenter
import app.profile.header.MeViewPresenter
import app.profile.header.MoreMenuPresenter
import app.profile.header.NoticePresenter
import app.profile.header.ProfileHost
import app.profile.header.SettingPresenter
import app.res.drawable.SocialEntry
import app.res.drawable.SocialEntryImpl
import app.mvp.presenter.Presenter
import app.service.ServiceLocator

class ProfileTitleAdapter(val showMine: Boolean, showHomeUi: Boolean) : Presenter<UserProfile, ProfileHost>() {

    init {
        if (showMine) {
            if (!AppConfig.isInternational && !showHomeUi) { // Normal
                addChild(ViewIds.back_view, BackButtonPresenter())
                addChild(0, NoticePresenter())
                addChild(ViewIds.setting_view, SettingPresenter())
            } else if (!AppConfig.isInternational && showHomeUi) { // Normal & Tab
                addChild(0, NoticePresenter())
                addChild(ViewIds.setting_view, SettingPresenter())
            } else if (showHomeUi) { // International & HOME TAB
                addChild(ViewIds.me_view, MeViewPresenter())
                addChild(0, NoticePresenter())
                addChild(ViewIds.setting_view, SettingPresenter())
            } else { // International
                addChild(ViewIds.back_view, BackButtonPresenter())
            }
        } else {
            addChild(ViewIds.back_view, BackButtonPresenter())
            // ServiceLocator's SocialEntry must be a SocialEntryImpl here, or the cast throws.
            if ((ServiceLocator.get(SocialEntry::class.java) as SocialEntryImpl).isSocialEnabled()) {
                addChild(ViewIds.more_view, MoreMenuPresenter())
            }
        }
    }

}
