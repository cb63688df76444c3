/*
 * Shows the post author's name in user_name_view on each bind; it only sets text, and
 * UserNameOpenPresenter adds the click handling.
 */
package app.feed.author

import app.dimens.R
import app.profile.album.lazyView
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import android.widget.TextView
import app.model2.VideoModel

class UserNamePresenter : RecyclerPresenter<VideoModel>() {
    private val mUserNameView: TextView by lazyView(R.id.user_name_view)

    override fun onBind2(model: VideoModel, context: ItemViewHolder.HolderContext) {
        mUserNameView.text = model.user.name
    }
}
