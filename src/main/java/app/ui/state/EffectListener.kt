/*
 * Receives effect callbacks and copies their data into the hint manager of the given
 * EffectController. A description update sets the audio flag and four localized texts for the
 * manager's language. It then posts runnables to the main thread that apply the title, the
 * subtitle and two flags. Load-group and play-completed callbacks do nothing.
 */
package app.ui.state

import app.util4.MainHandler
import com.kwai.video.westeros.models.EffectDescription
import com.kwai.video.westeros.models.EffectHint
import com.kwai.video.westeros.models.EffectSlot
import com.kwai.video.westeros.v2.faceless.FaceMagicController

class EffectListener : FaceMagicController.ElreRixListener {
    private val controller: EffectController

    constructor(cameraEffectController: EffectController) {
        controller = cameraEffectController
    }

    override fun onEffectHintUpdated(effectHint: EffectHint?) {
        controller.localeTips.handleEffectHint(effectHint)
    }

    override fun onEffectDescriptionUpdated(
        effectDescription: EffectDescription?,
        effectSlot: EffectSlot?
    ) {
        run {
            controller.hasAudio =
                effectDescription != null && effectDescription.effectHasAudio
            val hintManager: HintManager = controller.localeTips
            // A null description clears all four texts and posts no runnables.
            if (effectDescription == null) {
                hintManager.title = ""
                hintManager.subtitle = ""
                hintManager.tip = ""
                hintManager.message = ""
            } else {
                val language = hintManager.language
                // Fallback for each lookup; when imageLocaleTips is null, the subtitle also gets
                // this value.
                val str = ""
                hintManager.title = effectDescription.getLocaleTipsOrDefault(language, str)
                hintManager.subtitle = effectDescription.imageLocaleTips?.getTipsOrDefault(hintManager.language, str) ?: str
                hintManager.tip =
                    effectDescription.getFrontCameraLocaleTipsOrDefault(hintManager.language, str)
                hintManager.message =
                    effectDescription.getBackCameraLocaleTipsOrDefault(hintManager.language, str)
                // The fields are set on the callback's thread. Each runnable receives the value
                // read now, so a later update does not change what an already posted runnable
                // applies.
                MainHandler.handler.post(SubtitleRunnable(hintManager, hintManager.title))
                MainHandler.handler.post(TipRunnable(hintManager, hintManager.subtitle))
                // Both flags are inverted: the posted value is true when custom beautify or a
                // custom color filter is allowed.
                MainHandler.handler.post(VisibilityRunnable(hintManager, !effectDescription.disableCustomBeautify))
                MainHandler.handler.post(LoadingRunnable(hintManager, !effectDescription.disableCustomColorFilter))
            }
        }
    }

    override fun onLoadGroupEffect(
        effectDescription: EffectDescription?,
        effectSlot: EffectSlot?,
        str: String?
    ) {
    }

    override fun onEffectPlayCompleted(effectSlot: EffectSlot?, i: Int) {}
}
