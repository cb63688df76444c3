/*
 * Shows the author's location name in a text view, hiding the view when the name is null or empty.
 */
package app.sayhi.card

import android.view.View
import android.widget.TextView
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.res.drawable.ViewIds
import app.social.model.SocialWork

class LocationPresenter : RecyclerPresenter<SocialWork>() {
    private val mLocationView : TextView by MiscUtils.lazyView(this, ViewIds.location_view)

    override fun onBind2(t: SocialWork, c: ItemViewHolder.HolderContext) {
        // A null attr or an empty name hides the view; otherwise attr is non-null, which makes the
        // !! below hold.
        if (t.user.attr?.locationName.isNullOrEmpty()) {
            mLocationView.visibility = View.GONE
        } else {
            mLocationView.visibility = View.VISIBLE
            mLocationView.text = t.user.attr!!.locationName
        }
    }

}
