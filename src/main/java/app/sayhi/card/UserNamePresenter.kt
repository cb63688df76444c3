/*
 * Shows the author's name in a text view, hiding the view when the name is null or empty.
 */
package app.sayhi.card

import android.view.View
import android.widget.TextView
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.res.drawable.ViewIds
import app.social.model.SocialWork

class UserNamePresenter : RecyclerPresenter<SocialWork>() {
    private val mNameView : TextView by MiscUtils.lazyView(this, ViewIds.user_name_view)

    override fun onBind2(t: SocialWork, c: ItemViewHolder.HolderContext) {
        // Visibility is set on both branches, so the result never depends on the view's earlier
        // state.
        if (t.user.name.isNullOrEmpty()) {
            mNameView.visibility = View.GONE
        } else {
            mNameView.visibility = View.VISIBLE
            mNameView.text = t.user.name
        }
    }

}
