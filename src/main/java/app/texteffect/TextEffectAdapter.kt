/*
 * Builds the rows of the horizontal text-effect list. Each row inflates item_text_effect and gets
 * a presenter tree: a selection holder on select_view, an animated icon holder on icon_view, and a
 * TextStylePresenter registered with id 0 rather than a view id.
 */
package app.texteffect

import android.view.View
import android.view.ViewGroup
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import app.res3.R
import app.subtitle.style.ui.AnimatedIconHolder
import app.subtitle.style.ui.SelectViewHolder
import app.subtitle.style.ui.TextStylePresenter

class TextEffectAdapter : PresenterAdapter<TextEffectItem>() {
    override fun createView(parent: ViewGroup, viewType: Int): View {
        return MiscUtils.inflateChild(parent, R.layout.item_text_effect)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<TextEffectItem> {
        return RecyclerPresenter<TextEffectItem>().apply {
            addChild(R.id.select_view, SelectViewHolder())
            addChild(R.id.icon_view, AnimatedIconHolder())
            addChild(0, TextStylePresenter())
        }
    }
}
