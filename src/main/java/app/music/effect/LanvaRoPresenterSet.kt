/*
 * Groups the export, list and reward-ad presenters as children, each keyed by a view id, with 0
 * for the ad.
 */
package app.music.effect

import app.music.effect.list.RewardAdPresenter
import app.lanvaro.Id

class LanvaRoPresenterSet : LanvaRoPresenter() {
    init {
        addChild(Id.export_fake_view, ExportPresenter())
        addChild(Id.list_container, ListPresenter())

        addChild(0, RewardAdPresenter())
    }
}
