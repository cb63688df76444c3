/*
 * Manages background music for an edit session: onBind reads the starting music and start offset
 * from the launch intent, then the music button, picker callbacks and event-bus events drive later
 * changes. Each music change goes through applyMusic, which swaps the project's audio asset, sets
 * original-track volume and starts an asynchronous lyric load. seekTo moves the clipped start of
 * that asset and rebuilds the lyric subtitles, finding the asset through the loader's assetId.
 * onBind must run first, since it creates the loader and registers the event subscription that
 * onDestroy removes.
 */
package app.editor.preview

import android.widget.TextView
import app.profile.album.lazyView
import app.drawable.TintedStateDrawable
import app.editor.preview.event.HideLyricEvent
import app.editor.preview.event.LyricEnabledEvent
import app.media.cache.CacheUtils
import app.model2.MvTemplate
import app.mv.music.BgmAssetLoader
import app.mv.music.MusicPickerFragment
import app.mvp.presenter.Presenter
import app.net.client.RxSchedulers
import app.playlist.MusicNavigator
import app.playlist.MusicPicker
import app.res3.R
import app.service.ServiceLocator
import app.subtitle.SubtitleBuilder
import app.watermark.view.WatermarkHelper2
import com.kwai.mv.edit.EditParams
import com.kwai.mv.lyric.Lyric
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.trello.rxlifecycle3.android.ActivityEvent
import com.braderia.drabelia.bean.Music
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.wysaid.nativePort.CGESubTitleEffect

public class BackgroundMusicPresenter : Presenter<MvTemplate, EditSession>(), MusicPickerFragment.MusicPickerCallback {
    private val mMusicView: TextView by lazyView(R.id.bottom_music_view)
    /**
     * Created in onBind around the session player; its assetId names the audio asset this
     * presenter inserted.
     */
    private var audioEditor: BgmAssetLoader? = null
    /**
     * Latest applied music; its length caps lyric end times in seekTo.
     */
    private var music = Music()
    /**
     * Set once in onBind from the launch music; when true, originals stay muted for every later
     * music, even one without a path.
     */
    private var hasMusicPath = false
    private var wasPlaying = false
    /**
     * Disposed before each new lyric load so an earlier result is not delivered after a newer load
     * starts.
     */
    private var subscription: Disposable? = null
    var lyric: Lyric? = null

    override fun onBind(model: MvTemplate, context: EditSession) {
        context.eventBus.register(this)
        audioEditor = BgmAssetLoader(context.player)
        val params = context.activity.intent?.getParcelableExtra<EditParams>(
                "key_edit_params")
        // Missing params fall back to an empty Music.
        val music = params?.music ?: Music()
        hasMusicPath = !music.mPath.isNullOrEmpty()
        val isKeepAudio = context.activity.intent
                ?.getParcelableExtra<EditParams>("key_edit_params")
                ?.keepAudio ?: false
        applyMusic(music, isKeepAudio)
        // Runs after applyMusic, which resets musicStartTime to 0, so the launch duration becomes
        // the initial start offset in milliseconds.
        seekTo(context.activity.intent!!
                .getParcelableExtra<EditParams>("key_edit_params")!!.duration)
    }


    override fun onClipOpened() {
        // Records whether the player was running so that onClipDismissed restarts only what pause
        // stopped.
        wasPlaying = contextObject?.player?.isPlaying() ?: false
        contextObject?.player?.pause()
    }

    override fun onClipDismissed() {
        // Restarts only if onClipOpened found the player running, and clears the flag so a second
        // dismiss does nothing.
        if (wasPlaying) {
            contextObject?.player?.prepare()
            wasPlaying = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HideLyricEvent) {
        setLyricEnabled(false)
    }

    override fun onCreate() {
        mMusicView.setCompoundDrawablesWithIntrinsicBounds(null,
                TintedStateDrawable(R.drawable.ic_edit_music_entry, 0, true),
                null,
                null)

        mMusicView.setOnClickListener {
            val activity = contextObject?.activity ?: return@setOnClickListener
            val musicInfo = contextObject?.musicInfo ?: return@setOnClickListener

            WatermarkHelper2.reportChangeMusic()

            // With musicId 0 the external picker opens and its result returns through
            // MusicResultCallback on the same request code; otherwise the fragment edits the
            // current music.
            if (musicInfo.musicId == 0L) {
                val musicPicker = ServiceLocator.get(MusicPicker::class.java) as MusicNavigator
                musicPicker.openMusicPicker(activity, musicPickerRequestCode)
                activity.addActivityResultListener(
                        MusicResultCallback(this, activity, activity, musicPickerRequestCode))
            } else {
                MusicPickerFragment.show(activity,
                        music,
                        contextObject!!.duration, contextObject!!.musicInfo,
                        this)
            }
        }
    }

    override fun onDestroy() {
        contextObject?.eventBus?.unregister(this)
    }

    private fun seekTo(ms: Long) {
        // The offset is converted to seconds for the clipped range, e.g. 2500 ms becomes 2.5.
        contextObject?.musicInfo?.musicStartTime = ms

        val seconds = ms.toDouble() / 1000.0

        audioEditor?.apply {
            // If no asset has the loader's id, nothing moves, but the project is still updated.
            project.audioAssets.find {
                it.assetId == assetId
            }?.clippedRange?.start = seconds

            editPlayer.updateProject()
        }

        // Rebuild the lyric subtitles from the new start position
        lyric?.let {
            val duration = contextObject!!.duration
            // Example: start 2000 ms, duration 10 and music 8000 ms give min(12000, 8000) = 8000.
            val endTime = Math.min(ms + (duration * 1000).toLong(),
                    music.mDurationMillis.toLong())

            val effectLoader = SubtitleBuilder.buildEffectConfigs(it, ms, endTime,
                    contextObject!!.width)
            contextObject?.effectState?.setEffectConfigs(effectLoader)
        }
    }

    private fun setLyricEnabled(enabled: Boolean) {
        contextObject?.musicInfo?.lyricsShown = enabled
        contextObject?.effectState?.enabled = enabled
        if (enabled) {
            contextObject?.eventBus?.post(LyricEnabledEvent())
        }
    }

    private fun setOriginalMuted(isMuted: Boolean) {
        // Each track asset gets 0.0 or 1.0, replacing any earlier volume.
        contextObject!!.project.trackAssets.asIterable()
                .forEach {
                    if (isMuted) {
                        it.volume = 0.0
                    } else {
                        it.volume = 1.0
                    }
                }
    }

    override fun onEffectType(type: CGESubTitleEffect.EffectType) {
        // The enum ordinal is stored as the style id, so reordering EffectType changes what stored
        // ids mean.
        contextObject?.musicInfo?.textStyleId = type.ordinal.toLong()
        contextObject?.effectState?.setEffectType(type)
        contextObject?.trackState?.setEffectType(type)
    }

    override fun onMusicPicked(music: Music) = applyMusic(music, true)
    override fun onProgress(progress: Long) {
        // Picker progress becomes the new start offset in milliseconds.
        seekTo(progress)
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        setLyricEnabled(isVisible)
    }

    /** The picker hides itself on close and on confirm; the music chosen so far stays applied. */
    override fun onClose() {
    }

    override fun onConfirm() {
    }

    fun applyMusic(music: Music, showLyric: Boolean) {
        // Stored before the early return, so this music is kept even when musicInfo is missing.
        this.music = music

        val musicInfo = contextObject?.musicInfo ?: return
        // The original tracks stay audible only when no music path is present at all
        setOriginalMuted(hasMusicPath || !music.mPath.isNullOrEmpty())
        musicInfo.musicId = music.mId
        val hasLyric = music.hasLyric()
        musicInfo.lyricsShown = hasLyric && showLyric
        // Each new music starts at 0, so the first lyric window runs from 0 to the duration or the
        // music length, whichever is shorter.
        musicInfo.musicStartTime = 0

        if (hasLyric) {
            val startTime = musicInfo.musicStartTime
            subscription?.dispose()
            val endTime = Math.min(startTime + (contextObject!!.duration * 1000).toLong(),
                    music.mDurationMillis.toLong())
            // Loads on the IO scheduler, delivers on the main thread and stops when the activity
            // is destroyed.
            subscription = Single.fromCallable(
                    LyricLoadTask(this, music, startTime, endTime))
                    .subscribeOn(RxSchedulers.ioScheduler)
                    .observeOn(RxSchedulers.mainScheduler)
                    .compose(contextObject!!.activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(LyricResultHandler(this))

            // Applied at once, before the lyric load finishes.
            setLyricEnabled(showLyric)
        } else {
            // Clears subtitle configs left by the previous music.
            contextObject?.effectState?.setEffectConfigs(emptyList())
        }
        audioEditor?.apply {
            // The old asset is removed by id before the new one is added, so the project never
            // holds both.
            val oldId = assetId

            val audioAssets = project.audioAssets
            audioAssets
                    ?.let { CacheUtils.toArrayList(it) }
                    ?.filter { !it.assetId.equals(oldId) }
                    ?.let { ArrayList(it) }
                    ?.also { project.audioAssets = it.toTypedArray() }

            var newAudioAsset: EditorSdk2.AudioAsset? = null
            // If the project has no audio array, no asset is added and assetId falls back to 0.
            project.audioAssets?.let {
                val assets = CacheUtils.toArrayList(it)
                newAudioAsset = createAudioAsset(project, music.mPath,
                        music.mDuration,
                        1.0)
                newAudioAsset?.let { audioAsset ->
                    assets.add(audioAsset)
                    project.audioAssets = assets.toTypedArray()
                }
            }
            assetId = newAudioAsset?.assetId ?: 0L
            editPlayer.updateProject()
        }

        contextObject?.player?.updateProject()
    }

    companion object {
        /**
         * Shared by the picker launch and MusicResultCallback so the activity result routes back
         * here.
         */
        private val musicPickerRequestCode = 0x1002
    }
}
