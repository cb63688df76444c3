/*
 * Draws video frames to an EGL surface on a dedicated HandlerThread. initEgl starts the thread,
 * creates the EGL context on it synchronously, then queues the shared SurfaceRenderTask, which
 * attaches whichever Surface or SurfaceTexture was last set. onFrameAvailable stores a clone in
 * pendingFrame under frameLock and posts a task that takes it, draws it through FrameDrawer and
 * swaps buffers. releaseEglSurface blocks the caller until an EglReleaseTask, placed at the front
 * of the render queue, has torn EGL down.
 */
package camera.render;

import app.camera.proto.LayoutMode;
import app.util6.CommonUtils;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.kwai.camerasdk.render.OpengGL.EglBase;
import com.kwai.camerasdk.render.RenderThreadListener;
import com.kwai.camerasdk.video.VideoFrame;

import java.util.concurrent.CountDownLatch;

public class GlRenderer implements RenderTarget {
  /**
   * Guards creating the handler against posting to it.
   */
  public final Object renderLock = new Object();
  public EglBase eglBase;
  public Handler handler;

  public FrameDrawer frameDrawer = new FrameDrawer();
  /**
   * When true, SurfaceRenderTask skips its dummy-surface fallback, leaving the context without a
   * current surface until a real one arrives.
   */
  public boolean preserveContext;
  public final Object frameLock = new Object();
  /**
   * Written on the caller's thread and taken on the render thread, both under frameLock.
   */
  public VideoFrame pendingFrame = null;
  /**
   * Written and read only inside tasks on the render thread, so it needs no lock.
   */
  public Runnable onNextFrameRendered = null;
  /**
   * One reused instance; its synchronized methods let callers set the surface while the render
   * thread reads it.
   */
  public final SurfaceRenderTask surfaceTask = new SurfaceRenderTask();

  public GlRenderer() {
    // No shared context, plain config, and preserveContext true.
    initEgl(null, EglBase.CONFIG_PLAIN, true);
  }

  public void initEgl(EglBase.Context context, int[] configAttributes, boolean preserveContext) {
    synchronized (renderLock) {
      HandlerThread thread = new HandlerThread("GLRenderThread");
      thread.start();
      handler = new Handler(thread.getLooper());
      this.preserveContext = preserveContext;
      // The EGL context is created on the render thread, sharing the given context when present.
      CommonUtils.runOnHandlerSync(handler, new Runnable() {
        @Override
        public void run() {
          if (context == null) {
            eglBase = EglBase.create(null, configAttributes);
          } else {
            eglBase = EglBase.create(context, configAttributes);
          }
        }
      });
      // With no surface set yet, this only acts when preserveContext is false, making a dummy
      // surface current.
      handler.post(surfaceTask);
    }
  }

  public void createEglSurface(final Surface surface) {
    surfaceTask.setSurface(surface);
    postToRenderThread(surfaceTask);
  }

  public void createEglSurfaceTexture(final SurfaceTexture surface) {
    // Takes the same path as a Surface; SurfaceRenderTask tells them apart by type.
    setSurface(surface);
  }

  public void enableSaveLastFrame() {

  }

  public void drawLastFrame() {

  }

  public void onFrameAvailable(VideoFrame frame) {
    synchronized (frameLock) {
      // A newer frame replaces one not yet drawn: if two arrive before the render thread runs, the
      // first task draws the second frame and the second task finds null.
      pendingFrame = frame.clone();
    }

    postToRenderThread(new Runnable() {
      @Override
      public void run() {
        EglBase baseRef = eglBase;
        // Returns before taking the frame, so it stays pending for a later task.
        if (baseRef == null || !baseRef.hasSurface()) {
          return;
        }
        VideoFrame frame;
        synchronized (frameLock) {
          frame = pendingFrame;
          pendingFrame = null;
        }
        if (frame == null) {
          return;
        }

        boolean frameDrawn = frameDrawer.drawFrame(frame);
        if (frameDrawn)
          eglBase.swapBuffers();
        // Fires once, after the first frame drawn since it was set, then is cleared.
        Runnable callback = onNextFrameRendered;
        if (callback != null) {
          callback.run();
          onNextFrameRendered = null;
        }
      }
    });
  }

  public void releaseEglSurface() {
    final CountDownLatch eglCleanupBarrier = new CountDownLatch(1);
    final Runnable eglCleanupBarrierRelease = new Runnable() {
      @Override
      public void run() {
        eglCleanupBarrier.countDown();
      }
    };
    // Clearing the surface keeps a queued SurfaceRenderTask from attaching it again after release.
    surfaceTask.setSurface(null);
    if (handler != null) {
      handler.removeCallbacks(surfaceTask);
      // Front of the queue, so teardown runs before pending draws; the task opens the latch when
      // done.
      handler.postAtFrontOfQueue(new EglReleaseTask(this,eglCleanupBarrierRelease));
    } else {
      // No render thread means nothing to tear down, so the latch opens at once.
      eglCleanupBarrierRelease.run();
    }
    boolean interuptted = false;
    // Keeps waiting through interrupts and restores the interrupt flag afterwards, so the caller
    // never returns before teardown ends.
    for (;;) {
      try {
        eglCleanupBarrier.await();
        break;
      } catch (InterruptedException e) {
        interuptted = true;
      }
    }
    if (interuptted) {
      Thread.currentThread().interrupt();
    }
  }

  public void resize(final int width, final int height) {
    postToRenderThread(new Runnable() {
      @Override
      public void run() {
        // Set on the render thread, so a draw never sees the size change midway.
        frameDrawer.width = width;
        frameDrawer.height = height;
      }
    });
  }

  public void setDisplayLayout(LayoutMode displayMode) {
    // Written from the caller's thread without posting, unlike resize.
    frameDrawer.scaleMode = displayMode;
  }

  public void setDisplayEnabled(boolean enabled) {
  }

  public void setOnNextFrameRenderedCallback(final Runnable callback) {
    postToRenderThread(new Runnable() {
      @Override
      public void run() {
        onNextFrameRendered = callback;
      }
    });
  }

  public final void setSurface(Object surface) {
    surfaceTask.setSurface(surface);
    postToRenderThread(surfaceTask);
  }

  public void postToRenderThread(Runnable task) {
    synchronized (renderLock) {
      // Without a handler the task is dropped silently.
      if (handler != null) handler.post(task);
    }
  }

  public void setRenderThreadListener(RenderThreadListener listener) {

  }

  /**
   * Creates the EGL surface for the pending Surface or SurfaceTexture on the render thread.
   */
  public class SurfaceRenderTask implements Runnable {
    public Object surface;
    public synchronized void setSurface(Object surface) {
      this.surface =  surface;
    }

    @Override
    public synchronized void run() {
      // Attaches only when no surface exists, so a second surface is ignored until the current one
      // is released.
      if (surface != null && eglBase != null && !eglBase.hasSurface()) {
        if (surface instanceof Surface) {
          eglBase.createSurface((Surface)surface);
        } else if (surface instanceof SurfaceTexture) {
          eglBase.createSurface((SurfaceTexture) surface);
        } else {
          // Thrown on the render thread, not to the caller of setSurface.
          throw new IllegalArgumentException("Invalid surface");
        }
        eglBase.makeCurrent();
      } else if (eglBase != null && !eglBase.hasSurface() && !preserveContext) {
        eglBase.createDummySurface();
        eglBase.makeCurrent();
      }
    }
  }
}
