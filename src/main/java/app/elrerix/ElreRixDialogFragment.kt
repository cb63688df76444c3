/*
 * Shows a full-screen, transparent dialog that hosts the category tabs and applies a template once
 * a TemplateDownloadedEvent arrives. The dialog registers on the default EventBus in onViewCreated
 * and unregisters in onDestroyView, so it handles the event only while its view exists. On the
 * event it brings the session's music in line with the template, loads the template's effect
 * directory and logs the switch. On dismiss it posts MusicFlagEvent(true) to the shot manager's
 * bus. Both handlers cast the callback to MagicEmotionCallback to reach the owning presenter.
 */
package app.elrerix

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.collection.ArrayMap
import app.R
import app.analytics.Analytics
import app.dialog2.AppDialog
import app.magic.event.TemplateDownloadedEvent
import app.media.cache.CacheUtils
import app.model2.MvTemplate
import app.prefs2.HashUtils
import app.shot.controls.MagicEmotionCallback
import app.shot.controls.MagicEmotionPresenter
import app.music.event2.MusicChangeEvent
import app.music.event2.MusicChangeType
import app.music.event2.MusicFlagEvent
import app.util6.CommonUtils
import com.braderia.drabelia.bean.Music
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class ElreRixDialogFragment : AppDialog() {
    var template: MvTemplate? = null
    var callback: ElreRixCallback? = null
    companion object {
        /**
         * Both values go into plain fields rather than the arguments Bundle, so a fragment
         * recreated by the system starts with them null.
         */
        fun newInstance(template: MvTemplate, callback: ElreRixCallback): ElreRixDialogFragment {
            val fragment = ElreRixDialogFragment()
            fragment.callback = callback
            fragment.template = template
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fills the whole screen with no background and no dim; the slide style and bottom gravity
        // control how the dialog enters.
        dialog?.window?.let { window ->
            window.setWindowAnimations(R.style.Theme_SlideBottom)
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0f)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This must run before the dialog's content is set, which happens after this view is
        // returned, because requestWindowFeature is rejected once content exists.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_face_magic, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Nothing is posted when there is no callback or the presenter has no shot manager.
        callback?.let {
            (it as MagicEmotionCallback).owner.shotManager?.let { shotManager ->
                shotManager.eventBus?.post(MusicFlagEvent(true))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: TemplateDownloadedEvent) {
        callback?.let {
            val template = e.template.model
            val presenter = (it as MagicEmotionCallback).owner
            CommonUtils.createBuilder("template ").append(template.id).toString()
            // Without a shot manager, the whole event is ignored, including the model update and
            // the analytics.
            if (presenter.shotManager != null) {
                presenter.model!!.template = template

                val path = CacheUtils.getMvResDir(template.id).absolutePath

                val musicId = template.elreRix!!.musicId
                // cutOffset records how music got here: a negative value with music present marks
                // user-chosen local music, which is kept; a positive value is the id of a
                // template's music.
                presenter.context?.musicState?.let { editMusic ->
                    if (editMusic.music != null && editMusic.cutOffset < 0) {
                        //本地音乐不切换
                    } else {
                        // Example: musicId 42 sets cutOffset to 42, and if the file named 42
                        // exists in the music dir, it becomes the current track with startTime 0
                        // and a REPLACE is posted. If the file is missing, cutOffset still becomes
                        // 42 but the track is not changed.
                        if (musicId > 0) {
                            editMusic.cutOffset = musicId
                            val localMusicFile = File(CacheUtils.getMvMusicDir(), musicId.toString())
                            if (localMusicFile.exists()) {
                                val music = Music()
                                music.mId = musicId
                                music.mPath = localMusicFile.absolutePath
                                // The lyric file name is the MD5 hex of the id plus "_lyric", for
                                // example of "42_lyric".
                                music.mLyricPath = File(CacheUtils.getMvMusicDir(), HashUtils.md5Hex(musicId.toString() + "_lyric")).absolutePath
                                editMusic.music = music
                                editMusic.startTime = 0
                                presenter.context?.eventBus?.post(MusicChangeEvent(MusicChangeType.REPLACE, music, true))
                            }
                        } else {
                            // A template without music removes only music that an earlier template
                            // brought in (cutOffset > 0). It then resumes the effect's own audio
                            // and resets cutOffset to -1, so a later template with no music
                            // changes nothing.
                            if (editMusic.music != null && editMusic.cutOffset > 0) {
                                presenter.context?.eventBus?.post(MusicChangeEvent(MusicChangeType.REMOVE, editMusic.music, false))
                                presenter.context?.shotManager?.effectSession?.cameraKit?.effectSession?.resumeMagicAudio()
                                editMusic.music = null
                                editMusic.cutOffset = -1
                            }
                        }

                    }
                }

                // The effect loads whatever the music branch did, and any current music is applied
                // again afterwards.
                presenter.context!!.shotManager.loadEffect(path)
                if (presenter.context!!.musicState.music != null) {
                    presenter.context!!.shotManager.applyMusic()
                }

                Analytics.logClick("Click", "SwitchMagicFace", ArrayMap<String, Any?>().apply {
                    put("magicFaceId", template.id)
                    // The group id is null when the template lists no categories.
                    put("magicFaceGroupId", template.elreRixCategories?.firstOrNull())
                })
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = R.id.list_container
        // After recreation, the tab fragment already in the container is reused instead of
        // building a new one.
        var fragment = childFragmentManager.findFragmentById(id)
        if (fragment == null) fragment = ElreRixTabFragment.newInstance(template)
        childFragmentManager.beginTransaction().apply {
            replace(id, fragment)
            commit()
        }
        // A tap anywhere on the root view closes the dialog.
        view.setOnClickListener {
            dismiss()
        }

        EventBus.getDefault().register(this)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
