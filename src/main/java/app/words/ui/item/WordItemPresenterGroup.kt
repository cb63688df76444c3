/*
 * Builds each word row's presenters. Orientation 1 adds a center-cropped background, 2 adds a
 * sized, rounded background, and any other value adds none. The input and number presenters are
 * always added.
 */
package app.words.ui.item

import app.recycler.RecyclerPresenter
import app.resource.id.ResourceIds
import app.garmedor.model.GarmeDorItem

class WordItemPresenterGroup(orientation: Int) : RecyclerPresenter<GarmeDorItem>() {
    init {
        when (orientation) {
            1 -> addChild(ResourceIds.iv_words_bg, WordBackgroundPresenter())
            2 -> addChild(ResourceIds.iv_words_bg, WordBackgroundSizer())
        }
        addChild(ResourceIds.edit_words_input, WordInputPresenter())
        addChild(ResourceIds.tv_words_num, WordNumPresenter())
    }
}
