/*
 * Serves each frame request by drawing the textures of matching animated sub-assets into
 * registered views, then restores the EGL surfaces and framebuffer the caller had. initEgl stores
 * the caller's EGL objects and must run before filterOriginalFrame does anything; releaseFilter
 * drops them and deletes the drawer's programs. Views are held in weak maps, so once a view is
 * collected it drops out of them. The shown state changes take the object's lock, while the
 * view-count callbacks run outside it.
 */
package com.kwai.video.editorsdk2;

import android.opengl.GLES20;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class AnimatedRenderFilter
  implements ExternalFilterRequestListenerV3
{
  public EGL10 egl;
  public EGLDisplay eglDisplay;
  public EGLConfig eglConfig;
  public EGLContext eglContext;
  public EGLSurface drawSurface;
  public EGLSurface readSurface;
  public boolean initialized;
  public AnimatedRenderFilter.FilterCallback callback;
  public AnimatedDrawer drawer;
  /**
   * Only the keys are used; addView always stores 1 as the value.
   */
  public WeakHashMap<EditorSdk2AnimatedRenderView, Integer> viewsMap = new WeakHashMap<>();
  // Views without a frame in the current request, with the number of frames left before they are cleared.
  public WeakHashMap<EditorSdk2AnimatedRenderView, Integer> keepFrameCounts = new WeakHashMap<>();

  /**
   * A repeat call first releases each view's surface with the previous EGL objects, then replaces
   * them.
   */
  public synchronized void initEgl(EGL10 egl, EGLDisplay display, EGLConfig config, EGLContext context) {
    if (this.initialized) {
      this.detachViewsFromEgl(this.egl, this.eglDisplay);
    }

    this.egl = egl;
    this.eglDisplay = display;
    this.eglConfig = config;
    this.eglContext = context;
    this.initialized = true;
  }

  /**
   * A weak key that has already been collected reads as null and is skipped. This method relies on
   * its callers holding the lock.
   */
  private void detachViewsFromEgl(EGL10 egl, EGLDisplay display) {
    for (Map.Entry<EditorSdk2AnimatedRenderView, Integer> entry : this.viewsMap.entrySet()) {
      EditorSdk2AnimatedRenderView view = entry.getKey();
      if (view != null) {
        view.releaseSurface(egl, display);
      }
    }
  }

  public void setCallback(AnimatedRenderFilter.FilterCallback callback) {
    this.callback = callback;
  }

  /**
   * onFirstViewAdded fires only when the map was empty before the put. Adding a view that is
   * already present keeps the size the same and fires nothing.
   */
  public void addView(EditorSdk2AnimatedRenderView view) {
    int previousSize;
    synchronized(this) {
      previousSize = this.viewsMap.size();
      this.viewsMap.put(view, Integer.valueOf(1));
    }

    if (previousSize == 0) {
      AnimatedRenderFilter.FilterCallback filterCallback = this.callback;
      if (filterCallback != null) {
        filterCallback.onFirstViewAdded();
      }
    }
  }

  /**
   * The view's surface is released only once EGL has been set. onAllViewsRemoved fires whenever
   * the map is empty afterwards, even if the view was never added.
   */
  public void removeView(EditorSdk2AnimatedRenderView view) {
    int remainingSize;
    synchronized(this) {
      if (view != null && this.egl != null && this.eglDisplay != null) {
        view.releaseSurface(this.egl, this.eglDisplay);
      }

      this.viewsMap.remove(view);
      remainingSize = this.viewsMap.size();
    }

    if (remainingSize == 0) {
      AnimatedRenderFilter.FilterCallback filterCallback = this.callback;
      if (filterCallback != null) {
        filterCallback.onAllViewsRemoved();
      }
    }
  }

  private synchronized void saveCurrentSurfaces() {
    if (this.initialized) {
      // They are saved so makeCurrent can restore them after views switch surfaces.
      this.drawSurface = this.egl.eglGetCurrentSurface(EGL10.EGL_DRAW);
      this.readSurface = this.egl.eglGetCurrentSurface(EGL10.EGL_READ);
    }
  }

  /**
   * Restores the surfaces saved by saveCurrentSurfaces with the stored context; a failure throws
   * RuntimeException out of filterOriginalFrame.
   */
  private synchronized void makeCurrent() {
    if (this.initialized) {
      if (!this.egl.eglMakeCurrent(this.eglDisplay, this.drawSurface, this.readSurface, this.eglContext)) {
        throw new RuntimeException("eglMakeCurrent failed");
      }
    }
  }

  /**
   * Returns null on every path.
   */
  @Override
  public synchronized ExternalFilterResult filterOriginalFrame(ExternalFilterRequest request) {
    if (!this.initialized) {
      return null;
    }
    // The drawer is created once and reused; it builds its GL programs on its first draw, in the
    // context current at that time.
    if (this.drawer == null) {
      this.drawer = new AnimatedDrawer();
    }

    int targetFbo = request.getTargetFbo();
    // Views draw with the default framebuffer bound; targetFbo is rebound
    // at the end.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    this.saveCurrentSurfaces();
    List<ExternalAnimatedSubAssetData> subAssetDataList = request.getAnimatedSubAssetData();
    for (Map.Entry<EditorSdk2AnimatedRenderView, Integer> entry : this.viewsMap.entrySet()) {
      EditorSdk2AnimatedRenderView view = entry.getKey();
      if (view == null) {
        continue;
      }

      long assetId = view.getAssetId();
      ExternalAnimatedSubAssetData matchedData = null;
      // A linear search by asset id; the first sub-asset with the view's id wins.
      for (ExternalAnimatedSubAssetData subAssetData : subAssetDataList) {
        if (assetId == subAssetData.getAssetId()) {
          matchedData = subAssetData;
          break;
        }
      }

      if (matchedData != null) {
        view.drawFrameAt(this.egl, this.eglDisplay, this.eglConfig, this.eglContext, this.drawer, matchedData.getTexture());
        this.keepFrameCounts.remove(view);
      } else {
        // Views that keep their last frame are left untouched when no data matches them.
        if (view.isKeepLastFrame()) {
          continue;
        }
        // Countdown for a view with no data. Example: the first such request stores 2 and the next
        // lowers it to 1. The request after that calls drawFrame without a texture and drops the
        // entry.
        if (this.keepFrameCounts.containsKey(view)) {
          int framesLeft = this.keepFrameCounts.get(view).intValue();
          if (framesLeft > 1) {
            framesLeft--;
            this.keepFrameCounts.put(view, framesLeft);
            continue;
          }
          view.drawFrame(this.egl, this.eglDisplay, this.eglConfig, this.eglContext, this.drawer);
          this.keepFrameCounts.remove(view);
          continue;
        }
        // A countdown starts only for a view that reports a pending draw.
        if (view.isPendingDraw()) {
          this.keepFrameCounts.put(view, 2);
        }
      }
    }

    // Runs after every view has drawn, so the caller's surfaces and target framebuffer are back in
    // place before returning.
    this.makeCurrent();
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFbo);
    return null;
  }

  /**
   * Views stay registered, but their surfaces are released. The drawer object is kept, and its
   * next draw rebuilds the deleted programs.
   */
  @Override
  public synchronized void releaseFilter(ExternalFilterReleaseParams params) {
    if (this.initialized) {
      this.detachViewsFromEgl(this.egl, this.eglDisplay);
      this.eglContext = null;
      this.egl = null;
      this.eglConfig = null;
      this.eglDisplay = null;
      this.initialized = false;
      if (this.drawer != null) {
        this.drawer.release();
      }
    }
  }

  /**
   * Called on the thread that calls addView or removeView, outside the filter's lock.
   */
  public interface FilterCallback {
    void onFirstViewAdded();

    void onAllViewsRemoved();
  }
}
