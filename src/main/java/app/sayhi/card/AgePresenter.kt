/*
 * Fills the age label from the card's user on every bind, leaving all formatting and visibility
 * choices to ProfileFormatter.
 */
package app.sayhi.card

import android.widget.TextView
import app.model.gender.ProfileFormatter
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.social.R
import app.social.model.SocialWork

class AgePresenter : RecyclerPresenter<SocialWork>() {
    private val ageView by lazyView<TextView>(R.id.age_view)

    override fun onBind2(model: SocialWork, context: HolderContext) {
        ProfileFormatter.bind(ageView, model.user)
    }
}
