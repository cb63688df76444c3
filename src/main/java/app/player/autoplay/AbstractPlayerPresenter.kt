/*
 * Plays one list item on the shared player. A cover tap starts or switches playback, and a picture
 * tap pauses or resumes it. A lifecycle listener keeps the play icon in step and retries failed
 * playback. Each action first checks isCurrentPlayer, so an item touches the player only while the
 * player's data equals its model.
 */
package app.player.autoplay

import android.view.View
import android.widget.ImageView
import app.media.cache.CacheUtils
import app.player.DataSource
import app.player.PlayerModule
import app.player.VideoPlayer
import app.player.controller.LifecycleController
import app.profile.album.lazyView
import app.profile.album.showResToast
import app.recycler.ItemViewHolder.HolderContext
import app.resources.R

/**
 * 列表内播放控制：点击封面开始播放，点击画面暂停或继续。
 */
abstract class AbstractPlayerPresenter<MODEL> : BasePlayerPresenter<MODEL>() {

    /**
     * Shown on each bind and on stop, and hidden whenever the listener reports playing or a
     * finished prepare. It is always accessed null-safely.
     */
    val playStartView by lazyView<ImageView>(R.id.play_resume_view)
    val textureView by lazyView<View>(R.id.play_texture_view)
    private val coverView by lazyView<View>(R.id.cover_view)


    /**
     * Called by togglePlay when the shared player holds another item's data, and it must hand that
     * player to this item.
     */
    abstract fun startPlayback()

    /**
     * If this item already owns the player, start it unless playing, or once prepared when it is
     * still preparing (a preloaded page). Otherwise startPlayback() switches the shared player to
     * this item.
     */
    fun togglePlay() {
        if (isCurrentPlayer()) {
            if (!(createTarget() as VideoPlayer).isPlaying) {
                (createTarget() as VideoPlayer).startOnPrepared = true
                (createTarget() as VideoPlayer).start()
            }
        } else {
            startPlayback()
        }
    }

    public override fun onBind2(model: MODEL & Any, callerContext: HolderContext) {
        super.onBind2(model, callerContext)
        // Each rebind shows the play icon again, whatever state the previous item left.
        playStartView?.visibility = View.VISIBLE
    }

    override fun onCreate() {
        coverView.setOnClickListener {
            togglePlay()
        }

        // Taps on the picture do nothing unless this item owns the player.
        textureView.setOnClickListener {
            if (isCurrentPlayer()) {
                if ((createTarget() as VideoPlayer).isPlaying)
                    (createTarget() as VideoPlayer).pause()
                else
                    (createTarget() as VideoPlayer).start()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the owning item releases, so destroying another holder leaves the current playback
        // running.
        if (isCurrentPlayer())
            (createTarget() as VideoPlayer).release()
    }


    override fun createListener(): LifecycleController {
        return object : LifecycleController() {
            /**
             * Counts resumes since the last data source or error, and caps the retries in setSize.
             */
            private var mRetryCount = 0

            override fun setDataSource(dataSource: DataSource?) {
                super.setDataSource(dataSource)
                mRetryCount = 0
                // setPlaying ignores its flag and always hides the play icon, so both a new source
                // and a finished prepare hide it.
                setPlaying(false)
            }

            override fun onPrepareDone() {
                super.onPrepareDone()
                setPlaying(false)
            }


            override fun onStop() {
                this@AbstractPlayerPresenter.playStartView?.visibility = View.VISIBLE
            }

            // 出错时若网络可用，最多重试5次，否则提示并释放播放器
            override fun setSize(width: Int, height: Int) {
                super.setSize(width, height)
                onStop()
                // Example: the first five calls with a connection resume the player and raise the
                // count to 5, then the sixth shows the toast and releases. Without a connection
                // the toast shows at once.
                if (CacheUtils.isConnected() && mRetryCount < 5) {
                    mRetryCount++
                    (createTarget() as VideoPlayer).resume()
                } else {
                    showResToast(R.string.network_error_remind)
                    (createTarget() as VideoPlayer).release()
                }
            }

            override fun setError(mlm: PlayerModule.ModuleMarker?, dataSource: DataSource?) {
                super.setError(mlm, dataSource)
                // Resets the budget, so the next run of failures gets five fresh retries, and
                // shows the play icon.
                mRetryCount = 0
                onStop()
            }


            override fun setPlaying(playing: Boolean) {
                this@AbstractPlayerPresenter.playStartView?.visibility = View.INVISIBLE
            }
        }
    }




}
