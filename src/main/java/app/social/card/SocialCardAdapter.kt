/*
 * Adapter for SocialWork rows that inflates either the home or the regular card layout depending
 * on isHomeLayout, and gives every row the same presenter type.
 */
package app.social.card

import android.view.View
import android.view.ViewGroup
import app.player.PlayTracker
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter
import app.res.drawable.LayoutResources
import app.sayhi.card.CardPresenterList
import app.social.model.SocialWork

class SocialCardAdapter(val isHomeLayout: Boolean) : PresenterAdapter<SocialWork>() {

    init {
        // Stores PlayTracker in extras under key 100; whatever reads it must use the same key.
        extras.put(100, PlayTracker)
    }

    override fun createView(group: ViewGroup, viewType: Int): View {
        val view = MiscUtils.inflateChild<View>(group,
            if (isHomeLayout)
                LayoutResources.item_social_card_home
            else
                LayoutResources.item_social_card)
        return view
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<SocialWork> {
        // viewType is ignored, so each row gets a new CardPresenterList.
        return CardPresenterList()
    }
}
