package unnamed

import android.view.View
import app.zao.effect.event.ZaoEffectStateEvent
import app.zao.effect.event.ZaoPrivacyEvent
import app.zao.effect.prefs.ZaoEffectPrefs
import app.zao.effect.stats.ZaoStatsLogger
import com.kwai.photoselector.zaoeffect.ZaoEffectDialog
import org.greenrobot.eventbus.EventBus

/**
 * Buttons of the face-effect privacy dialog. Type 0 (ok, shown when the terms were accepted
 * before) only closes the dialog; type 1 (cancel) declines, closes it and leaves the screen;
 * type 2 (sure) accepts, remembers the acceptance and closes the dialog.
 */
class ZaoEffectClickListener(private val type: Int, private val dialog: ZaoEffectDialog) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                dialog.dismiss()
                EventBus.getDefault().post(ZaoEffectStateEvent(false))
            }
            1 -> {
                ZaoStatsLogger.reportPrivacyCancel()
                EventBus.getDefault().post(ZaoPrivacyEvent(false))
                dialog.dismiss()
                dialog.ownerActivity?.finish()
            }
            else -> {
                ZaoStatsLogger.reportPrivacyOk()
                ZaoEffectPrefs.isLicenseSwitchOn = true
                EventBus.getDefault().post(ZaoPrivacyEvent(true))
                dialog.dismiss()
            }
        }
    }
}
