/*
 * Makes a use click the page's result. The chosen music and its category go back to the caller as
 * an OK result, the activity finishes, a MusicUse click is logged and tracks with a real id are
 * reported through MusicApi.addUsedMusic. Its lifecycle observer is attached to the host the same
 * way as in MusicPlayerPresenter.
 */
package app.music.tabs

import org.greenrobot.eventbus.ThreadMode

class MusicUsePresenter : app.mvp.presenter.Presenter<Any, app.music.model.SourceHolder>() {
    private val lifecycleObserver by lazy {
        com.kwai.mv.music.presenter.MusicUsingLifecycleObserver(this)
    }

    override fun onBind(model: Any, holderContext: app.music.model.SourceHolder) {
        holderContext.item.lifecycle.removeObserver(lifecycleObserver)
        holderContext.item.lifecycle.addObserver(lifecycleObserver)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: app.music.event.MusicTrackEvent) {
        // resultRequested starts false. Until it is set, this handler does nothing at all,
        // including logging and reporting.
        if (!resultRequested) return
        val music = event.music
        val categoryId = event.position
        // With no context object, no result is set, but logging and reporting below still run.
        if (contextObject != null) {
            val data = android.content.Intent().apply {
                putExtra("music_data", music)
                putExtra("music_tap", categoryId)
            }
            contextObject!!.item.setResult(android.app.Activity.RESULT_OK, data)
            contextObject!!.item.finish()
        }

        val pageName = event.trackId
        val params = androidx.collection.ArrayMap<kotlin.String, Any?>()
        if (event.music.mId != -1L) {
            params["musicId"] = event.music.mId
        }
        params["musicName"] = event.music.mName
        params["categoryId"] = event.position
        params["page"] = pageName
        app.analytics.Analytics.logForMusicExport(
            "Click",
            "MusicUse",
            params
        )

        // An id of -1 skips the server call. subscribe() starts the request, and its result is not
        // used.
        if (event.music.mId != -1L) {
            app.playlist.api.MusicApi.addUsedMusic(event.music.mId)
                .subscribe()
        }
    }

    override fun onCreate() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)

        contextObject?.item?.lifecycle?.removeObserver(lifecycleObserver)
    }

    /**
     * Gate for the track handler.
     */
    var resultRequested: Boolean = false
}
