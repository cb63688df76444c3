/*
 * Builds the tree of home tab presenters once, at construction, from feature flags and the app
 * flavor. With tabs enabled it adds the bottom-bar tabs and their selection and background
 * helpers. Otherwise it adds the hot or social, mine, notice and library views. Routing, intent,
 * network, ad and cleanup presenters are added in both cases, each as a child keyed by a view id
 * or by 0.
 */
package app.home.tab

import app.AppConfig
import app.home.R
import home.flags.FeatureFlags
import app.mvp.presenter.Presenter
import app.res.drawable.SocialEntry
import app.res.drawable.SocialEntryImpl
import app.service.ServiceLocator
import app.profile.header.NoticePresenter

class HomeTabRegistry : Presenter<Any, HomeTabContext>() {
    init {
        if (FeatureFlags.isTabEnabled) {
            addChild(R.id.gallery_tab_layout, GalleryTabHolder())
            addChild(R.id.library_tab_layout, LibraryTabHolder())
            if (FeatureFlags.isFeedTabEnabled) {
                addChild(R.id.photo_tab_layout, PhotoTabPresenter())
            }
            if (FeatureFlags.isSocialTabEnabled) {
                addChild(R.id.social_tab_layout, SocialTab())
            }
            addChild(0, ProfileTabPresenter())
            addChild(R.id.bottom_tab_container, BottomTabSelector())
            addChild(0, BottomBarBackground())
        } else {
            // The social and hot views are exclusive, so only one of them is added.
            if ((ServiceLocator.get(SocialEntry::class.java) as SocialEntryImpl).isSocialEnabled()) {
                addChild(R.id.social_view, SocialTabPresenter())
            } else {
                addChild(R.id.hot_view, HotHolder())
            }
            addChild(R.id.mine_view, MineTabPresenter())
            // Looks up the notice button and its red point itself, so it takes the whole screen.
            addChild(0, NoticePresenter())
            addChild(R.id.library_text_view, LibraryHolder())
        }
        if (!AppConfig.isAlternateFlavor) {
            addChild(0, LanguageChangeHandler())
        }

        addChild(0, DeepLinkRouter())
        addChild(0, IntentHandler())

        addChild(0, NetworkRetryPresenter())
        addChild(0, AdTabPresenter())

        addChild(0, TabStateReset())
    }
}
