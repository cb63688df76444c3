/*
 * Drives the play button of one music row. On each bind, the button's icon follows the row's
 * StatefulMusic play state, and a rotation animation spins the loading icon. The row's click
 * listener is an AdUnlockClickListener built from this presenter, the model and the holder
 * context. onItemClick posts a MusicSwitchEvent, moves the model between SUSPEND and LOADING, logs
 * a preview click and posts the events that let the page start playback. The one shared animator
 * is ended on every bind and on destroy.
 */
package app.music.popular.item

class MusicPlayButtonPresenter(private val categoryId: kotlin.Long, private val pageName: kotlin.String?) : app.recycler.RecyclerPresenter<app.music.model.StatefulMusic>() {
    private val playView by app.profile.album.MiscUtils.lazyView<android.widget.ImageView>(this, app.playlist.ViewIds.iv_play)

    private val context get() = androidContext

    private lateinit var itemView: android.view.View
    /**
     * Created on the first LOADING bind and reused by later binds of this presenter; null again
     * after onDestroy.
     */
    private var spinAnimator: android.animation.ObjectAnimator? = null

    override fun onCreate() {
        itemView = view
    }

    override fun onBind(model: app.music.model.StatefulMusic, holderContext: app.recycler.ItemViewHolder.HolderContext) {
        // Ending first stops a recycled row that is no longer loading from spinning. end() leaves
        // rotation at 360f, which looks the same as upright.
        spinAnimator?.end()
        when (model.playState) {
            app.music.model.StatefulMusic.PlayState.IDLE -> {
                playView.setImageResource(app.playlist.DrawableIds.mv_music_btn_play)
            }
            app.music.model.StatefulMusic.PlayState.SUSPEND -> {
                playView.setImageResource(app.playlist.DrawableIds.mv_music_btn_play)
            }
            app.music.model.StatefulMusic.PlayState.PLAYING -> {
                playView.setImageResource(app.playlist.DrawableIds.mv_music_btn_suspend)
            }
            app.music.model.StatefulMusic.PlayState.LOADING -> {
                playView.setImageResource(app.playlist.DrawableIds.mv_loading_s)
                if (spinAnimator == null) {
                    // One full turn per second at constant speed, repeated until end() is called
                    // on a later bind or in onDestroy.
                    spinAnimator = android.animation.ObjectAnimator.ofFloat(playView, "rotation", 0f, 360f).apply {
                        duration = 1000L
                        interpolator = android.view.animation.LinearInterpolator()
                        repeatCount = android.animation.ObjectAnimator.INFINITE
                        repeatMode = android.animation.ObjectAnimator.RESTART
                    }
                }
                spinAnimator?.start()
            }
        }
        // Rebuilt on every bind so the click always carries the model and holder context of the
        // current binding.
        itemView.setOnClickListener(AdUnlockClickListener(this, model, holderContext))
    }

    override fun onDestroy() {
        spinAnimator?.end()
        spinAnimator = null
    }

    /**
     * The switch event is posted on every click, whatever the state. A tap on a PLAYING or LOADING
     * row only sets SUSPEND. Any other state logs the preview, sets LOADING and posts the events
     * that ask for playback.
     */
    fun onItemClick(model: app.music.model.StatefulMusic, holderContext: app.recycler.ItemViewHolder.HolderContext?) {
        org.greenrobot.eventbus.EventBus.getDefault().post(app.music.event.MusicSwitchEvent(model.music, categoryId, pageName))
        if (model.playState == app.music.model.StatefulMusic.PlayState.PLAYING || model.playState == app.music.model.StatefulMusic.PlayState.LOADING) {
            model.playState = app.music.model.StatefulMusic.PlayState.SUSPEND
        } else {
            val music = model.music
            val params = androidx.collection.ArrayMap<kotlin.String, Any?>()
            // An id of -1 leaves musicId out of the logged params, while the name, category and
            // page are always sent.
            if (music.mId != -1L) {
                params["musicId"] = music.mId
            }
            params["musicName"] = music.mName
            params["categoryId"] = categoryId
            params["page"] = pageName
            app.analytics.Analytics.logForMusicExport(
                "Click",
                "MusicPreview",
                params
            )

            // Set before the events below are posted, so the model they carry already reads
            // LOADING.
            model.playState = app.music.model.StatefulMusic.PlayState.LOADING

            org.greenrobot.eventbus.EventBus.getDefault().post(app.music.event.ItemPositionEvent(model, categoryId))
            // category -2 is served by its own event
            if (categoryId == -2L) {
                org.greenrobot.eventbus.EventBus.getDefault().post(app.music.event.StatefulMusicEvent(model))
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(app.music.event.ItemProgressEvent(model, categoryId))
            }
        }
        // Redraws this row so onBind shows the new state. With a null holder context, no row is
        // redrawn.
        holderContext?.recyclerView?.adapter?.notifyItemChanged(holderContext.position)
    }
}
