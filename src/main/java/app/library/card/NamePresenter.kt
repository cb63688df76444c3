/*
 * Shows a template's name in the card's text view, setting it from model.name on every bind so a
 * reused row shows the template now bound to it.
 */
package app.library.card

import android.widget.TextView
import app.dimens.ViewIds
import app.model2.MvTemplate
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter

class NamePresenter : RecyclerPresenter<MvTemplate>() {
    val nameView by MiscUtils.lazyView<TextView>(this, ViewIds.name_view)

    override fun onBind(model: MvTemplate, holder: ItemViewHolder.HolderContext) {
        nameView.text = model.name;
    }

}
