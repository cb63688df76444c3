package app.garmedor.panel

import app.model.sticker.StickerConfig
import app.mvp.presenter.Presenter
import app.garmedor.ui2.GarmeDorFragmentHolder

class WordPanelPresenterGroup : Presenter<ArrayList<StickerConfig>, GarmeDorFragmentHolder>() {
    init {
        // WordPanelPresenter and TitleBarPresenter both handle GarmeDorVisibilityEvent, so one
        // event toggles both buttons.
        addChild(0, WordPanelPresenter())
        addChild(0, RandomWordGuidePresenter())
        addChild(0, TitleBarPresenter())
    }
}
