/*
 * Holds the HintListener list that the hint runnables iterate, plus hint texts and the locale
 * language read at construction.
 */
package app.ui.state

import app.locale.LocaleHelper
import app.util4.MainHandler
import com.kwai.video.westeros.models.EffectHint
import com.kwai.video.westeros.models.EffectHintType
import java.util.concurrent.CopyOnWriteArrayList

class HintManager {

    fun handleEffectHint(hint: EffectHint?) {
        if (hint != null) {
            // Any non-null hint posts an event, so every other hint type sends visible=false.
            val visible = hint.type == EffectHintType.kShowFaceNotDetected
            MainHandler.post(FaceDetectedRunnable(this, visible))
        }
    }

    val listeners: CopyOnWriteArrayList<HintListener> = CopyOnWriteArrayList()

    var title: String = ""
    var subtitle: String = ""
    var tip: String = ""
    var message: String = ""
    var language: String = LocaleHelper.loadLocale().language
}
