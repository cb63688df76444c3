/*
 * Shows the loading overlay while the template's resources load, then hands the result to the shot
 * manager. startLoading subscribes to ElreRixRepository.loadTemplates, and each result's start
 * index picks a step: show the spinner, update the percentage, or finish through onMusicPicked.
 * onMusicPicked sets up cached music when it exists, loads the effect, applies music, hides the
 * overlay and posts TemplateLoadedEvent. The subscribed flag gates repeat loads. onDestroy
 * unregisters from the event bus and disposes the subscription.
 */
package app.shot.controls

import android.view.View
import android.widget.TextView
import app.elrerix.ElreRixContract
import app.elrerix.ElreRixRepository
import app.service.ServiceLocator
import app.media.cache.CacheUtils
import app.model2.MvTemplate
import app.music.event2.MusicChangeEvent
import app.music.event2.MusicChangeType
import app.music.event2.ReloadTemplateEvent
import app.music.event2.TemplateLoadedEvent
import app.profile.album.MiscUtils
import app.res.drawable2.R
import com.airbnb.lottie.LottieAnimationView
import com.braderia.drabelia.bean.Music
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 加载蒙层
 */
class ShotLoadingFragment : ShotBaseFragment() {

    val loadProgressLayout: View by MiscUtils.lazyView(
        this,
        R.id.include_load_progress_container
    )

    val loadProgressTextView: TextView by MiscUtils.lazyView(
        this,
        R.id.load_progress_text_view
    )

    val loadProgressIconView: LottieAnimationView by MiscUtils.lazyView(
        this,
        R.id.load_progress_icon_view
    )

    val loadErrorLayout: View by MiscUtils.lazyView(this, R.id.include_load_error_container)
    private val loadErrorRetryButton: TextView by MiscUtils.lazyView(this, R.id.retry_btn)
    private val errorBackView: View by MiscUtils.lazyView(this, R.id.error_back_view)
    private val loadBackView: View by MiscUtils.lazyView(this, R.id.load_back_view)
    /**
     * Kept so onDestroy can dispose the load when the panel goes away.
     */
    private var loadSubscription: Disposable? = null
    /**
     * startLoading subscribes only while this is false, and only the retry listener sets it back
     * to false.
     */
    private var subscribed = false
    protected fun getComponent(): PanelContext? {
        return contextObject
    }

    fun startLoading() {
        // Set on every call, so the back view responds even when no new subscription is made.
        loadBackView.setOnClickListener {
            val component = getComponent()
            if (component != null) {
                component.activity?.onBackPressed()
            }
        }

        if (!subscribed) {
            subscribed = true
            val model = model!!
            val template: MvTemplate = model.template
            // The located service is cast to ElreRixRepository, so a different implementation
            // throws ClassCastException.
            loadSubscription = (ServiceLocator.get(
                ElreRixContract::class.java
            ) as ElreRixRepository).loadTemplates(template).subscribe(
                Consumer { result ->
                    // 0: 开始加载, 1: 加载进度, 2: 加载完成
                    when (result.getStartIndex()) {
                        0 -> showLoading()
                        // At index 1 the end index carries the percentage to show; for example, 42
                        // renders as 42%.
                        1 -> updateProgress(result.getEndIndex())
                        2 -> {
                            // The result's file must be non-null at the done step, and its
                            // absolute path becomes the effect path.
                            val music = result.file!!.absolutePath
                            // Throws if the template has no elreRix.
                            val musicId = template.elreRix!!.musicId
                            onMusicPicked(music, musicId)
                        }
                    }
                },
                Consumer { error -> showError(error) }
            )
        }
    }

    /**
     * Delivered on the main thread because startLoading touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadTemplateEvent?) {
        startLoading()
    }

    override fun onCreate() {
        loadErrorRetryButton.setOnClickListener(LoadingClickListener(0, this))
        errorBackView.setOnClickListener(LoadingClickListener(1, this))
    }

    override fun onDestroy() {
        val component = getComponent()
        if (component == null) {
            throw NullPointerException()
        } else {
            component.eventBus.unregister(this)
            // There is a subscription to dispose only if startLoading made one. The icon is
            // cancelled because its animation may still be looping.
            if (loadSubscription != null) {
                loadSubscription!!.dispose()
            }
            loadProgressIconView.cancelAnimation()
        }
    }


    // 0: 重试, 1: 返回
    private class LoadingClickListener(
        private val action: Int,
        private val host: ShotLoadingFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (action) {
                0 -> {
                    // Clearing the flag is what lets startLoading subscribe again.
                    host.subscribed = false
                    host.startLoading()
                }
                1 -> {
                    val component = host.getComponent()
                    if (component != null) {
                        component.activity?.onBackPressed()
                    }
                }
            }
        }

    }

    private fun showLoading() {
        loadProgressLayout.visibility = View.VISIBLE
        loadErrorLayout.visibility = View.GONE
        loadProgressTextView.text = "0%"
        loadProgressIconView.setAnimation("shoot_loading.json")
        // A repeat count of -1 loops the animation until cancelAnimation runs in onMusicPicked,
        // showError or onDestroy.
        loadProgressIconView.repeatCount = -1
        loadProgressIconView.playAnimation()
    }

    override fun onBind2(model: ShotHolder, component: PanelContext) {
        super.onBind2(model, component)
        if (!isDataBound) {
            // Registered once per binding and unregistered in onDestroy; the first binding loads
            // the template's effect.
            component.eventBus.register(this)
            startLoading()
        }
    }

    private fun updateProgress(progress: Int) {
        loadProgressTextView.text = progress.toString() + "%"
    }

    /**
     * Does nothing without a bound context. Music is set up only for a positive musicId. The track
     * and its lyric file are looked up in the MV music cache by id, so id 7 maps to files 7 and
     * 7_lyric, and they are used only if the track file exists.
     */
    fun onMusicPicked(path: String?, musicId: Long) {
        contextObject?.let { component ->
            if (musicId > 0) {
                component.musicState.musicId = musicId
                val musicPath = File(CacheUtils.getMvMusicDir(), musicId.toString())
                if (musicPath.exists()) {
                    val music = Music()
                    music.mId = musicId
                    music.mPath = musicPath.absolutePath
                    music.mLyricPath = File(CacheUtils.getMvMusicDir(), "${musicId}_lyric").absolutePath
                    component.musicState.music = music
                    component.musicState.startTime = 0
                    component.musicState.endTime = 0
                    component.eventBus.post(MusicChangeEvent(MusicChangeType.REPLACE, music, true))
                }
            }
            // The effect loads even without a music id. Music is applied only if the state holds a
            // track, which may be one set earlier.
            component.shotManager.loadEffect(path)
            if (component.musicState.music != null) {
                component.shotManager.applyMusic()
            }
            loadProgressIconView.cancelAnimation()
            loadProgressLayout.visibility = View.GONE
            loadErrorLayout.visibility = View.GONE
            // Posted after the overlay is hidden, telling listeners that loading has finished.
            component.eventBus.post(TemplateLoadedEvent())
        }
    }


    /**
     * Hides the progress overlay and shows the error layout, whose retry button restarts loading.
     */
    private fun showError(error: Throwable?) {
        loadProgressIconView.cancelAnimation()
        loadProgressLayout.visibility = View.GONE
        loadErrorLayout.visibility = View.VISIBLE
        val errorMessage = "onError:" + error?.message
    }

}
