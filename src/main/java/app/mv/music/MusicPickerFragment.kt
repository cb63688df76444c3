/*
 * Hosts a music selection panel in R.id.music_container, shown and removed through the companion
 * Launcher. show reuses whatever fragment sits in the container, or creates one carrying a
 * CallerContext with the clip end, MV meta and callback. It then sets the music and rebinds the
 * presenter. The presenter is created in onViewCreated, bound to the current music and
 * CallerContext, and destroyed with the view. updateMusic notifies the callback and rebinds only
 * when the music differs by equality. callerContext must exist before the view is created, and
 * only show sets it.
 */
package app.mv.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.mv.meta.MvMeta
import app.music.clip.picker.CallerContext
import app.music.clip.picker.MusicPanelPresenter
import app.quote.fragment.VisibleHintFragment
import app.res3.R

import com.braderia.drabelia.bean.Music

import org.wysaid.nativePort.CGESubTitleEffect

class MusicPickerFragment : VisibleHintFragment() {

    interface MusicPickerCallback {
        fun onVisibilityChanged(isVisible: Boolean)
        fun onMusicPicked(music: Music)
        fun onProgress(time: Long)
        fun onEffectType(type: CGESubTitleEffect.EffectType)
        fun onClose()
        fun onConfirm()
        fun onClipOpened()
        fun onClipDismissed()
    }

    private var presenter: MusicPanelPresenter? = null

    private var callerContext: CallerContext? = null
    /**
     * A blank Music until show or updateMusic replaces it.
     */
    private var music: Music = Music()

    fun updateMusic(music: Music) {
        // An equal music is ignored, so repeated updates fire no callback.
        if (this.music == music) {
            return
        }
        this.music = music
        val context = callerContext
        // Without a CallerContext the music is stored, but neither the callback nor the presenter
        // hears of it.
        if (context != null) {
            context.callback?.onMusicPicked(music)
            presenter?.bind(this.music, context)
        }
    }

    companion object Launcher {
        fun show(
            activity: FragmentActivity,
            music: Music,
            end: Double,
            mvMeta: MvMeta,
            callback: MusicPickerCallback,
        ) {
            val existing: Fragment? =
                activity.supportFragmentManager.findFragmentById(R.id.music_container)
            val isFirstShow = existing == null
            // Only a newly created fragment gets a CallerContext. A reused one keeps its original
            // end, meta and callback, and the arguments passed this time are ignored.
            val fragment: Fragment = existing ?: MusicPickerFragment().also {
                it.callerContext = CallerContext(
                    it, clipDuration = end, musicTrack = mvMeta, callback = callback
                )
            }
            activity.supportFragmentManager.beginTransaction().run {
                if (isFirstShow) {
                    add(R.id.music_container, fragment)
                }
                // show runs on every call, so a hidden fragment becomes visible again.
                show(fragment)
                commit()
            }
            (fragment as MusicPickerFragment).run {
                this.music = music
                // On first show the commit has not run yet, so presenter is still null and binding
                // happens later in onViewCreated.
                presenter?.bind(music, this.callerContext!!)
            }
        }

        fun hide(activity: FragmentActivity) {
            activity.supportFragmentManager.findFragmentById(R.id.music_container)?.let {
                activity.supportFragmentManager.beginTransaction()
                    .run {
                        // The fragment is removed rather than hidden, so the next show creates a
                        // fresh one with a new CallerContext.
                        remove(it)
                        commit()
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_music, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy2()
        presenter = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created once per view and dropped when that view is destroyed.
        if (presenter == null) {
            presenter = MusicPanelPresenter().also { it.attachView(view) }
        }
        // A fragment created other than through show, with no CallerContext, throws
        // IllegalStateException here.
        checkNotNull(callerContext)
        presenter!!.bind(music, callerContext!!)
    }


}
