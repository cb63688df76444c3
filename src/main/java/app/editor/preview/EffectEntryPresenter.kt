/*
 * Wires the bottom effect button to the effect dialog and applies what the dialog picks to the
 * editing session. Clicking the button opens the dialog through showEffectDialog. Main-thread
 * EventBus events then carry the choices back: a filter choice updates the filter id and the
 * effect path on the player's external filter listener, and a mask choice swaps one mask sub-asset
 * in the project and refreshes the player. The presenter registers with EventBus on bind and
 * unregisters in onDestroy, and both handlers expect contextObject to be set before any event
 * arrives.
 */
package app.editor.preview

import app.AppContext
import app.profile.album.MiscUtils
import app.dialog.DialogDismissCallback
import app.effect.editor.EditEffectFragment
import app.effect.editor.event.EffectResourceEvent
import app.effect.editor.event.FilterSelectedEvent
import app.effect.editor.filter.FilterManager
import app.export.log.ExportEventLogger
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.res3.DrawableRes
import app.res3.ResourceIds
import app.drawable.TintedStateDrawable
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

class EffectEntryPresenter : Presenter<MvTemplate, EditSession>() {

  private val mEffectView by MiscUtils.lazyView<TextView>(this, ResourceIds.bottom_effect_view)

  override fun onBind(model: MvTemplate, state: EditSession) {
    // Registration runs only while isDataBound is false, so rebinding does not register again;
    // EventBus throws when the same subscriber is registered twice.
    if (!isDataBound) {
      EventBus.getDefault().register(this)
    }
  }

  override fun onCreate() {
    val effectDrawable = TintedStateDrawable(DrawableRes.ic_edit_effect_normal, 0, true)
    // setCompoundDrawables draws with the drawable's own bounds, so the 30dp square has to be set
    // first.
    effectDrawable.setBounds(0, 0, MiscUtils.dpToPx(30f), MiscUtils.dpToPx(30f))
    mEffectView.setCompoundDrawables(null, effectDrawable, null, null)
    mEffectView.setOnClickListener {
      showEffectDialog(this)
    }
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: FilterSelectedEvent) {
    // A null or empty dirName gives an empty path, so the filter path is cleared instead of
    // pointing at a resource directory.
    val filterPath = event.dirName?.let {
      if (it.isNotEmpty()) {
        FilterManager.getResourceDir(it).absolutePath
      } else {
        ""
      }
    } ?: ""
    contextObject!!.musicInfo.filterId = event.filterId
    val externalFilterListener = contextObject!!.player.externalFilterListener
    // The path is kept on the listener even when there is no effectState; an existing state gets
    // it right away.
    externalFilterListener.effectPath = filterPath
    externalFilterListener.effectState?.updateEffectPath(filterPath)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: EffectResourceEvent) {
    val mask = event.resource
    // With no file the path is empty, so the old mask is removed and no new one is added.
    val maskPath = event.file?.absolutePath ?: ""
    val state = contextObject!!
    state.musicInfo.maskId = mask.id
    state.filterState.apply {
      val player = state.player
      val project = player.project!!
      // blendMode holds the externalAssetId of the mask added by the last event, or an empty
      // string.
      val blendMode = blendState.blendMode
      // Remove the sub-asset of the previously applied mask
      project.animatedSubAssets?.apply {
        project.animatedSubAssets = filter { it.externalAssetId != blendMode }.toTypedArray()
      }
      var animatedSubAsset: EditorSdk2.AnimatedSubAsset? = null
      val maskId = mask.id
      // When the project has no sub-asset array, this whole block is skipped and no mask is added.
      project.animatedSubAssets?.toMutableList()?.let {
        if (maskPath.isNotEmpty()) {
          val maskFile = File(maskPath)
          try {
            val asset = EditorSdk2Utils.openAnimatedSubAsset(maskFile.absolutePath)
            // For example, mask id 7 gives "mask_video_id_7", which is written to blendMode below
            // so the next event can remove this asset.
            asset.externalAssetId = "mask_video_id_$maskId"
            asset.renderType = 1
            val computedDuration = EditorSdk2Utils.getComputedDuration(project)
            asset.alphaInfo = 1
            // The mask video covers the whole project duration
            asset.displayRange = EditorSdk2Utils.createTimeRange(0.0, computedDuration)
            // A single identity keyframe that spans the full duration keeps the mask untransformed
            // for the whole video.
            val keyFrame = EditorSdk2.SubAssetAnimationKeyFrame()
            val assetTransform = EditorSdk2Utils.createIdentityTransform()
            keyFrame.assetTransformation = assetTransform
            keyFrame.duration = computedDuration
            asset.keyFrames = arrayOf(keyFrame)
            animatedSubAsset = asset
          } catch (e: IOException) {
            e.printStackTrace()
          } catch (e: EditorSdk2InternalErrorException) {
            e.printStackTrace()
          }
        }
        animatedSubAsset?.let { animatedSubAsset ->
          it.add(animatedSubAsset)
          project.animatedSubAssets = it.toTypedArray()
        }
      }
      blendState.blendMode = animatedSubAsset?.externalAssetId ?: ""
      maskSource = mask
      // The state is flagged for setup again, and then the player takes the modified project.
      needsSetup = true
      player.updateProject()
    }
  }

  companion object {
    fun showEffectDialog(presenter: EffectEntryPresenter) {
      // Returns without logging or showing anything when there is no session or music info.
      val model = presenter.contextObject ?: return
      val musicInfo = model.musicInfo ?: return
      val filterId = musicInfo.filterId
      val maskId = presenter.contextObject!!.musicInfo.maskId
      ExportEventLogger.logEffectClick()
      var fragment: DialogFragment = EditEffectFragment.newInstance(EmptyListener(), filterId, maskId, false)
      val activity = presenter.contextObject!!.activity
      if (!activity.isFinishing && !activity.isDestroyed) {
        // Reuse a dialog that is already attached instead of stacking a new one
        val existing = activity.supportFragmentManager.findFragmentByTag("EditEffectDialog")
        (existing as? DialogFragment)?.let { fragment = it }
        val dialog = fragment.dialog
        // Shows the dialog only when it is neither visible nor already added to the fragment
        // manager.
        if ((dialog == null || !dialog.isShowing) && !fragment.isAdded) {
          fragment.show(activity.supportFragmentManager, "EditEffectDialog")
        }
        // Each opening registers a new lifecycle callback, and the callback holds the dialog only
        // weakly.
        val reference = WeakReference(fragment)
        AppContext.app.registerActivityLifecycleCallbacks(DialogDismissCallback(activity, reference))
      }
    }
  }
}
