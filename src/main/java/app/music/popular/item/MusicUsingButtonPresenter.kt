/*
 * Shows the row's use control only while its track is PLAYING or LOADING and hides it otherwise; a
 * click on it goes to UseClickListener.
 */
package app.music.popular.item

class MusicUsingButtonPresenter(val categoryId: kotlin.Long, val pageName: kotlin.String?) : app.recycler.RecyclerPresenter<app.music.model.StatefulMusic>() {
    private val useView by app.profile.album.MiscUtils.lazyView<android.view.View>(this, app.playlist.ViewIds.tv_use)

    override fun onBind(model: app.music.model.StatefulMusic, holderContext: app.recycler.ItemViewHolder.HolderContext) {
        when (model.playState) {
            app.music.model.StatefulMusic.PlayState.IDLE -> {
                useView.visibility = android.view.View.GONE
            }
            app.music.model.StatefulMusic.PlayState.SUSPEND -> {
                useView.visibility = android.view.View.GONE
            }
            // In LOADING the control is visible but always disabled, because the last condition
            // below needs PLAYING. For example, a downloaded track with no lyric URL is enabled
            // only once it plays.
            app.music.model.StatefulMusic.PlayState.PLAYING, app.music.model.StatefulMusic.PlayState.LOADING -> {
                useView.visibility = android.view.View.VISIBLE
                // usable only while playing a downloaded track whose lyrics, if any, are downloaded too
                useView.isEnabled = !model.music.mPath.isNullOrEmpty()
                        && (model.music.mLyricUrl.isNullOrEmpty()
                        || !model.music.mLyricPath.isNullOrEmpty())
                        && model.playState == app.music.model.StatefulMusic.PlayState.PLAYING
                // Set only in the visible branch; rebuilt each bind so the click refers to the
                // current model.
                useView.setOnClickListener(UseClickListener(this@MusicUsingButtonPresenter, model))
            }
        }
    }
}
