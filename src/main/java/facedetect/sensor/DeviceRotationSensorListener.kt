/*
 * Turns gravity sensor readings into a rotation in radians and writes it to the camera presenter.
 * Each gravity event updates the stored angle in degrees. Every event, gravity or not, then pushes
 * that angle to the callback's presenter as angle / 180 * π.
 */
package facedetect.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.kwai.mv.facedetect.presenter.FaceDetectCameraPresenter

class DeviceRotationSensorListener(context: Context) : SensorEventListener {
  /**
   * Both are null when the system has no sensor service or no gravity sensor.
   */
  val sensorManager: SensorManager? = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
  val rotationSensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_GRAVITY)

  var callback: SensorAngleCallback? = null
  /**
   * Kept between events, so a non-gravity event re-sends the last gravity angle.
   */
  private var angle = 0.0f

  override fun onSensorChanged(event: SensorEvent?) {
    if (event?.sensor == null) return

    if (event.sensor.type == Sensor.TYPE_GRAVITY) {
      val v = event.values
      // gravity direction in degrees, shifted by 180 and wrapped into [0, 360)
      val rotation = Math.toDegrees(Math.atan2(v[1].toDouble(), v[0].toDouble())) - 180
      angle = (if (-90.0 >= 85) 270.0 else if (rotation < 0) rotation + 360.0 else rotation).toFloat()
    }
    // The callback must be a FaceDetectCameraPresenter.SensorCallback, because the cast throws
    // otherwise. Nothing is written while callback is null.
    callback?.let {
      (it as FaceDetectCameraPresenter.SensorCallback).presenter.rotation =
        ((angle / 180.0f).toDouble() * Math.PI).toFloat()
    }
  }

  override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
  }
}
