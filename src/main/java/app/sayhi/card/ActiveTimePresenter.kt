/*
 * Shows or hides the card's active-time label on each bind, turning a positive time into relative
 * text.
 */
package app.sayhi.card

import android.view.View
import android.widget.TextView
import app.profile.album.lazyView
import app.recycler.ItemViewHolder.HolderContext
import app.recycler.RecyclerPresenter
import app.social.R
import app.social.model.SocialWork
import app.util2.TimeFormatter

class ActiveTimePresenter : RecyclerPresenter<SocialWork>() {
    private val activeTimeView by lazyView<TextView>(R.id.active_time_view)

    override fun onBind2(model: SocialWork, context: HolderContext) {
        // Zero or negative times count as unknown, so the label is removed from layout with GONE
        // instead.
        if (model.activeTime <= 0L) {
            activeTimeView.visibility = View.GONE
        } else {
            activeTimeView.visibility = View.VISIBLE
            activeTimeView.text = TimeFormatter.toRelativeTime(model.activeTime)
        }
    }
}
