/*
 * Forwards Android motion-sensor readings to a native sensor manager, identified by the handle
 * native_sensor_manager, and reads back a display orientation angle from it. The constructor looks
 * up the linear acceleration, gyroscope, gravity and rotation vector sensors and starts listening
 * unless another owner drives the lifecycle. onResume and onPause register and unregister the
 * listener, using paused so that repeated calls do nothing. onSensorChanged converts each event
 * into the units and axis order the matching native update expects. release stops listening for
 * good and clears the handle; every later call is ignored because of disposed.
 */
package com.kwai.camerasdk.utils;

import app.camera.support.CameraOwner;
import app.camera.support.NativeLibLoader;
import app.camera.compat.CompatHelper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.kwai.camerasdk.log.Log;

@Keep
public class SensorUtils implements SensorEventListener, CameraOwner {

  public static final String TAG = "DaenerysSensorUtils";
  static {
    NativeLibLoader.loadNativeLibs();
  }
  public static final float G = 9.81f; // m/s^2

  /**
   * Handle passed to every native call; release sets it to 0, and the disposed checks keep it from
   * being used after that.
   */
  public long native_sensor_manager = 0;
  public Context context;
  public SensorManager sensorManager;

  public Sensor accelertion_sensor_;
  public Sensor gyro_sensor_;
  public Sensor gravity_sensor_;
  public Sensor rotation_sensor_;
  public Display display_;
  public volatile boolean disposed = false;
  /**
   * Starts true so that the first onResume gets past its guard and registers the listener.
   */
  public volatile boolean paused = true;
  public long displayRotation = 0;
  /**
   * While this is fixed landscape or fixed portrait, gravity events keep using the last
   * displayRotation instead of reading the display again.
   */
  public volatile int activityRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

  public SensorUtils(Context context, long native_sensor_manager) {
    this(context, native_sensor_manager, false);
  }

  /**
   * When isOtherOwner is true, nothing is registered until the caller invokes onResume itself.
   */
  public SensorUtils(Context context, long native_sensor_manager, boolean isOtherOwner) {
    this.native_sensor_manager = native_sensor_manager;
    this.context = context;
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    accelertion_sensor_ = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
    gyro_sensor_ = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    gravity_sensor_ = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
    rotation_sensor_ = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

    display_ = getDisplay();
    if (display_ != null) {
      displayRotation = display_.getRotation();
    }
    Log.i(TAG, "displayRotation = " + displayRotation);
    if (!isOtherOwner) {
      onResume();
    }
  }

  private native void nativeSensorUpdateOrientation(
      long native_sensor_manager, float x, float y, float z);

  private native int nativeGetSensorOrientation90(long native_sensor_manager);

  private native void nativeSensorUpdateRotationRate(
      long native_sensor_manager, float x, float y, float z);

  private native void nativeSensorUpdateAcceleration(
      long native_sensor_manager, float x, float y, float z);

  private native void nativeSensorUpdateRotation(
      long native_sensor_manager, float x, float y, float z);

  private native void nativeSensorUpdateQuaternion(
      long native_sensor_manager, float x, float y, float z, float w);

  private Display getDisplay() {
    if (context == null) {
      return null;
    }
    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if (manager != null) {
      return manager.getDefaultDisplay();
    } else {
      return null;
    }
  }

  /**
   * Converts the native value into an angle counted the other way round, for example native 90
   * gives 270 and native 0 gives 360; after release it returns 0 without touching the cleared
   * handle.
   */
  public int getDisplayOrientationAngle() {
    if (disposed) {
      return 0;
    }

    return 360 - nativeGetSensorOrientation90(native_sensor_manager);
  }

  // 生命周期函数
  public synchronized void onPause() {
    if (disposed || paused) {
      return;
    }
    paused = true;
    if (sensorManager != null) {
      sensorManager.unregisterListener(this, gyro_sensor_);
      sensorManager.unregisterListener(this, accelertion_sensor_);
      sensorManager.unregisterListener(this, rotation_sensor_);
      sensorManager.unregisterListener(this, gravity_sensor_);
      Log.i(TAG, "onPause unregisterListener");
    }
  }

  /**
   * If registration throws, the error is logged but paused stays false, so a later onResume is
   * ignored until onPause runs.
   */
  public synchronized void onResume() {
    if (disposed || !paused) {
      return;
    }
    paused = false;
    if (sensorManager != null) {
      try {
        sensorManager.registerListener(
            this, accelertion_sensor_, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, gyro_sensor_, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, rotation_sensor_, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, gravity_sensor_, SensorManager.SENSOR_DELAY_NORMAL);
        Log.i(TAG, "registerListener");
      } catch (Exception e) {
        e.printStackTrace();
        Log.e(TAG, "sensorManager register failed, the function may be not effect");
      }
    }
  }

  @Override
  public synchronized void onSensorChanged(SensorEvent event) {
    if (disposed) {
      return;
    }
    if (event.sensor == null) {
      return;
    }
    if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
      // 三个方向上的重力加速度，换算为以 G 为单位
      float gx = -event.values[0] / G;
      float gy = -event.values[1] / G;
      float gz = -event.values[2] / G;

      // Any other requested orientation means the screen can rotate, so the current display
      // rotation is read on every gravity event.
      if (activityRequestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
          && activityRequestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        //可以旋转
        displayRotation = display_.getRotation();
      }

      // Upside-down display: x and y are mirrored so that the orientation stays relative to the
      // screen.
      if (displayRotation == Surface.ROTATION_180) {
        gx = -gx;
        gy = -gy;
      }
      // x is inverted again when CompatHelper.isVivo() returns true, after any 180-degree flip.
      if (CompatHelper.isVivo()) {
        gx = -gx;
      }
      nativeSensorUpdateOrientation(native_sensor_manager, gx, gy, gz);
    } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
      // 三个方向上的旋转速度，单位是弧度/秒
      nativeSensorUpdateRotationRate(
          native_sensor_manager, event.values[0], event.values[1], event.values[2]);
    } else if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
      // 三个方向上的加速度，单位是m/s^2
      nativeSensorUpdateAcceleration(
          native_sensor_manager, event.values[0], event.values[1], event.values[2]);
    } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
      // 旋转矢量换算为四元数 (w, x, y, z)
      float[] vectors = new float[4];
      // Events with more than 4 values are converted from a 16-slot copy that holds at most their
      // first 16 values.
      if (event.values.length > 4) {
        // Convert from a copy holding at most 16 values
        float[] v = new float[16];
        if (event.values.length <= 16) {
          System.arraycopy(event.values, 0, v, 0, event.values.length);
        } else {
          System.arraycopy(event.values, 0, v, 0, 16);
        }
        SensorManager.getQuaternionFromVector(vectors, v);
      } else {
        SensorManager.getQuaternionFromVector(vectors, event.values);
      }
      // getQuaternionFromVector fills w first, so the values are passed on as x, y, z, w.
      nativeSensorUpdateQuaternion(
          native_sensor_manager, vectors[1], vectors[2], vectors[3], vectors[0]);

      {
        float[] rotMat = new float[16];
        SensorManager.getRotationMatrixFromVector(rotMat, event.values);

        // Angle about one axis, taken from matrix entries 6 and 10 of the 4x4 rotation matrix.
        float yLength = (float) Math.atan2(rotMat[6], rotMat[10]);
        float cosAngle = (float) Math.cos(yLength);
        float sinAngle = (float) Math.sin(yLength);

        float xLength;
        // Divides by whichever of cos and sin is not near zero; at yLength = pi/2, cos is about 0,
        // so xLength = rotMat[6] / 1.
        if (Math.abs(cosAngle) < 0.01f) {
          xLength = rotMat[6] / sinAngle;
        } else {
          xLength = rotMat[10] / cosAngle;
        }

        // xLength is the length of the (rotMat[6], rotMat[10]) pair, which gives the second angle
        // a positive reference for atan2.
        float zLength = (float) Math.atan2(-rotMat[2], xLength);

        float t = (float) Math.atan2(rotMat[1], rotMat[0]);

        // The second angle is negated before it is sent; t is the angle taken from entries 0 and
        // 1.
        nativeSensorUpdateRotation(native_sensor_manager, yLength, -zLength, t);
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {}

  /**
   * onPause runs before disposed is set because onPause returns early once disposed is true.
   */
  public synchronized void release() {
    if (!disposed) {
      onPause();
      disposed = true;
      sensorManager = null;
      native_sensor_manager = 0;
      Log.i(TAG, "release");
    }
  }

  /**
   * Not synchronized; the volatile field makes the new value visible to the next gravity event.
   */
  public void setActivityRequestedOrientation(int activityRequestedOrientation) {
    if (disposed) {
      return;
    }
    this.activityRequestedOrientation = activityRequestedOrientation;
    Log.i(TAG, "setActivityRequestedOrientation = " + activityRequestedOrientation);
  }
}
