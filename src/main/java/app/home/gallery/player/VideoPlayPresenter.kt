/*
 * Plays a template's preview video through the shared PlayTracker. Each bind builds a DataSource
 * carrying the template and a PlayContext, then starts playback. While dataBound is false, binding
 * also adds a visibility listener to the fragment. When visibility turns off, that listener starts
 * a player in state 4 and replays the model otherwise. onDestroy removes the listener before
 * releasing the tracker.
 */
package app.home.gallery.player

import app.home.gallery.BuildInVideo
import app.gallery.templates.GalleryItem
import app.model2.MvTemplate
import app.player.DataSource
import app.player.PlayContext
import app.player.PlayTracker
import app.player.VideoPlayer
import app.quote.fragment.VisibleHintFragment

class VideoPlayPresenter : PlayerBasePresenter() {
    val playStateListener: VisibleHintFragment.VisibilityListener = object : VisibleHintFragment.VisibilityListener {
                override fun onVisibilityChanged(visible: Boolean) {
                    // The listener acts only when visible is false.
                    if (visible) return

                    var player = createTarget() as VideoPlayer
                    if (player.getState() == 4) {
                        player.start()
                    }
                    else {
                        // The !! throws if no model is bound when the listener fires.
                        playVideo(model!!)
                    }
                }
            }

    override fun onBind2(model: MvTemplate, callerContext: GalleryItem) {
        super.onBind2(model, callerContext)

        playVideo(model)
        // The listener is added only while dataBound is false; onDestroy removes it.
        if (!dataBound) {
            callerContext.fragment.listeners.add(playStateListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        callerContext?.fragment?.listeners?.remove(playStateListener)
        PlayTracker.release()
    }

    fun playVideo(template: MvTemplate) {
        val contextObject = PlayContext()
        contextObject.libraryItem = template
        contextObject.isTemplate = true

        var videoUrl = template.videoUrl
        // A built-in video plays from its local file, and that path also becomes the cache key.
        if (BuildInVideo.isBuildInVideo(videoUrl)) {
            videoUrl = BuildInVideo.videoFile.absolutePath
        }
        // The template id, as a string, and the resolved URL identify the source.
        var dsBuilder = DataSource.Builder(template.id.toString(), videoUrl)
        dsBuilder.cacheKey = videoUrl
        dsBuilder.params.put("data", template)
        dsBuilder.params.put("key_player_context", contextObject)
        val ds = dsBuilder.build()

        PlayTracker.play(ds)
    }
}
