/*
 * Groups the version, privacy-policy and description binders as children of one about-us
 * presenter.
 */
package app.settings.aboutus

import app.mvp.presenter.Presenter

class AboutUsPresenter : Presenter<Any, AboutUsHolder>() {
    init {
        addChild(0, VersionBinder())
        addChild(0, PrivacyPolicyBinder())
        addChild(0, AboutUsDescBinder())
    }

}
