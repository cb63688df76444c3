/*
 * Starts camera preview, retrying while a process-wide flag says the camera is in use.
 * startPreviewWithRetry starts the preview at once when the camera is free. Otherwise it registers
 * this helper as the static pending callback and schedules retries on its handler.
 * notifyCameraUnused clears the flag and wakes the pending callback early. sCameraUsing,
 * sPendingCallback and sLock are static, so every helper shares them.
 */
package app.camera.support;

import android.os.Handler;
import android.os.Looper;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

import java.lang.ref.WeakReference;

public class RetryStartPreviewHelper {
  private static final String TAG = "RetryStartPreviewHelper";
  public PreviewHost host;

  public Runnable startPreviewRunnable;
  public Handler handler;
  /**
   * retryRunnable does nothing while this is false, which gates every scheduled retry.
   */
  public volatile boolean retryRequested;

  public interface PreviewHost {
  }

  public interface RetryCallback {
  }

  public RetryStartPreviewHelper(PreviewHost host, Handler handler) {
    this.host = host;
    this.handler = handler;
    this.startPreviewRunnable = new Runnable() {
      @Override
      public void run() {
        if (RetryStartPreviewHelper.this.host != null) {
          Log.d(TAG, "mStartPreviewRunnable execStartPreview");
          ((CameraControllerImpl.PreviewHostImpl)(RetryStartPreviewHelper.this.host)).outer.startPreviewImpl();
        }
      }
    };
  }

  public static volatile boolean sCameraUsing = false;
  public static Object sLock = new Object();
  public static WeakReference<RetryCallback> sPendingCallback;
  /**
   * The pending callback this helper registers; notifyCameraUnused reaches the helper through its
   * outer field.
   */
  final public RetryCallback noopCallback = new OwnerCallback();

  // Pending callback that remembers the helper which registered it
  private class OwnerCallback implements RetryCallback {
    final RetryStartPreviewHelper outer = RetryStartPreviewHelper.this;
  }

  /**
   * Counts scheduleRetry calls. startPreviewWithRetry resets it to 0 only on the camera-busy path.
   */
  public int mRetryTimes = 0;

  final public Runnable retryRunnable = new Runnable() {
    @Override
    public void run() {
      if (!retryRequested)
        return;
      if (sCameraUsing) {
        scheduleRetry();
      } else {
        startPreviewRunnable.run();
      }
    }
  };

  /**
   * Allows 25 attempts per busy start, each 200 ms apart. While the camera stays busy, attempts 1
   * to 20 post retryRunnable, which checks again, so polling lasts about 4 seconds. Attempt 21 and
   * later post startPreviewRunnable even if the camera is still busy. From the 26th call on, it
   * returns false and posts nothing.
   */
  public final boolean scheduleRetry() {
    Log.d(TAG, "startPreviewDelay mIsRetry = " + retryRequested + " sIsCameraUsing = " + sCameraUsing
            + " mRetryTimes = " + mRetryTimes + "!!!!!!!!!!!!!!");
    if (retryRequested && mRetryTimes < 25) {
      mRetryTimes++;

      // Clearing both runnables first leaves at most the one new post pending.
      handler.removeCallbacks(retryRunnable);
      handler.removeCallbacks(startPreviewRunnable);
      if (sCameraUsing && mRetryTimes <= 20) {
        handler.postDelayed(retryRunnable, 200);
      } else {
        handler.postDelayed(startPreviewRunnable, 200);
      }
      return true;
    }
    return false;
  }

  public void onCameraClosed() {
    // Clears the shared flag, which affects every helper, not only this one.
    notifyCameraUnused();
  }

  public void onCameraUsing() {
    sCameraUsing = true;
  }

  public void startPreviewWithRetry() {
    if (sCameraUsing) {
      retryRequested = true;
      mRetryTimes = 0;
      // Registering before scheduling lets a release wake this helper before the next 200 ms tick.
      // setPendingCallback stores nothing if the camera was freed in between, and the scheduled
      // retry then starts the preview.
      setPendingCallback(noopCallback);
      scheduleRetry();
    } else {
      // Set on the direct path too, so later scheduleRetry calls are accepted.
      retryRequested = true;
      startPreviewRunnable.run();
    }
  }

  public static void setPendingCallback(RetryCallback callback) {
    synchronized (sLock) {
      if (sCameraUsing) {
        // The weak reference keeps the callback from holding the helper in memory. If it is
        // collected, notifyCameraUnused finds null and only clears the flag.
        sPendingCallback = new WeakReference<>(callback);
      }
    }
  }

  public static void clearPendingCallback() {
    synchronized (sLock) {
      sPendingCallback = null;
    }
  }


  
  /**
   * Everything runs under sLock, including a Runnable callback. A RetryCallback that is not a
   * Runnable must be an OwnerCallback. For an OwnerCallback, pending posts are removed and
   * retryRunnable runs. Because the flag is now false, that starts the preview when retryRequested
   * is set.
   */
  public static void notifyCameraUnused() {
    Log.d(TAG, "notifyCameraUnuse");
    synchronized (sLock) {
      sCameraUsing = false;
      if (sPendingCallback == null) {
        return;
      }
      final RetryCallback currentPendingCallback = sPendingCallback.get();
      sPendingCallback = null;
      if (currentPendingCallback instanceof Runnable) {
        // A failure notifier waiting for the camera to be released reports now.
        ((Runnable) currentPendingCallback).run();
      } else if (currentPendingCallback != null) {
        final OwnerCallback clone = (OwnerCallback) currentPendingCallback;
        getHandler(clone.outer).removeCallbacks(getRetryRunnable(clone.outer));
        getHandler(clone.outer).removeCallbacks(getStartPreviewRunnable(clone.outer));
        clone.outer.runOnHandler(getRetryRunnable(clone.outer));
      }
    }
  }

  public final void runOnHandler(Runnable runnable){
    // Runs inline on the handler's own thread, otherwise posts to it, so the preview always starts
    // on the handler's looper.
    if (Looper.myLooper() == handler.getLooper()) {
      runnable.run();
    } else {
      handler.post(runnable);
    }
  }

  public static Handler getHandler(RetryStartPreviewHelper helper) {
    return helper.handler;
  }

  public static Runnable getRetryRunnable(RetryStartPreviewHelper helper) {
    return helper.retryRunnable;
  }

  public static Runnable getStartPreviewRunnable(RetryStartPreviewHelper helper) {
    return helper.startPreviewRunnable;
  }
}
