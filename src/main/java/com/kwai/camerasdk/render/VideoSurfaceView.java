/*
 * A SurfaceView that hands its surface lifecycle and incoming media frames to a VideoViewImpl.
 * Each constructor registers the view as its own SurfaceHolder callback. Surface creation passes
 * the Surface on, size changes update the renderer and re-enable display, and destruction releases
 * the surface. The setters for layout, the next-frame callback, the listener and the render thread
 * are forwarded to the renderer.
 */
package com.kwai.camerasdk.render;

import app.camera.media.MediaFrame;
import app.camera.media.MediaFrameSink;
import app.camera.proto.LayoutMode;
import camera.render.RenderThreadAware;
import camera.render.RenderTarget;
import camera.render.VideoViewImpl;
import app.camera.support.NativeLibLoader;
import app.util6.CommonUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.kwai.camerasdk.log.Log;

public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
                                                             MediaFrameSink,
                                                             RenderThreadAware {
  static {
    NativeLibLoader.loadNativeLibs();
  }

  public VideoViewImpl renderer = new VideoViewImpl();

  public VideoSurfaceView(Context context) {
    super(context);
    // Without this registration the surfaceCreated, surfaceChanged and surfaceDestroyed callbacks
    // below would never reach the renderer.
    getHolder().addCallback(this);
  }

  public VideoSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    getHolder().addCallback(this);
  }

  public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    getHolder().addCallback(this);
  }

  public void setListener(VideoViewListener videoViewListener) {
    renderer.setListener(videoViewListener);
  }

  public void setOnNextFrameRenderedCallback(Runnable onNextFrameRenderedCallback) {
    renderer.setNextFrameCallback(onNextFrameRenderedCallback);
  }

  public View getView() {
    return this;
  }

  public void setDisplayLayout(LayoutMode layoutMode) {
    renderer.setScaleMode(layoutMode);
  }

  public void refreshView() {
    renderer.enableDisplay();
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    Log.d("VideoSurfaceView", "surface created: ");
    renderer.setSurface(holder.getSurface());
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    Log.d("VideoSurfaceView", CommonUtils.createBuilder("surface changed: ", format, "size: ", width, "x")
               .append(height)
               .toString());
    // The size is set before display is enabled, so the renderer already has the new dimensions
    // when display resumes.
    renderer.setSize(width, height);
    refreshView();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    renderer.releaseSurface();
  }

  @Override
  public void onFrame(MediaFrame mediaFrame) {
    renderer.onFrame(mediaFrame);
  }

  public LayoutMode getDisplayLayout() {
    return renderer.scaleMode;
  }

  /**
   * Disables display on the renderer. It stays off until refreshView or the next surfaceChanged
   * enables it again.
   */
  public void startRender() {
    renderer.disableDisplay();
  }

  @Override
  public void setRenderThread(RenderTarget renderThread) {
    renderer.setRenderThread(renderThread);
  }
}
