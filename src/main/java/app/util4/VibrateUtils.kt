package app.util4

import android.annotation.SuppressLint
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.AppContext

/**
 * Provides vibration functions for this application's needs.
 */
class VibrateUtils {

  companion object {

    /**
     * Triggers the device to vibrate for a short period.
     *
     * Before calling this method, make sure the manifest has the required
     * [android.Manifest.permission.VIBRATE] permission set.
     */
    @SuppressLint("MissingPermission")
    fun vibrate() {
      val service = AppContext.getApp()
          .getSystemService("vibrator")
      // Returns quietly when no Vibrator service is available.
      val vibrator = service as? Vibrator ?: return

      // VibrationEffect needs API 26. Both branches vibrate for 100 ms, and -1 selects the default
      // amplitude.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(
            VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
      } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(100)
      }
    }

  }

}
