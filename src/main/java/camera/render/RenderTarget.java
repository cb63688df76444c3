/*
 * Operations a video view uses to drive a renderer: attaching and releasing an EGL surface from a
 * Surface or SurfaceTexture, passing frames, size and layout, display and last-frame handling, and
 * render callbacks. GlRenderer implements it.
 */
package camera.render;

import app.camera.proto.LayoutMode;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.kwai.camerasdk.render.RenderThreadListener;
import com.kwai.camerasdk.video.VideoFrame;

public interface RenderTarget {
    void createEglSurface(Surface surface);

    void createEglSurfaceTexture(SurfaceTexture surfaceTexture);

    void onFrameAvailable(VideoFrame frame);

    void releaseEglSurface();

    void resize(int width, int height);

    void setDisplayLayout(LayoutMode layout);

    void setDisplayEnabled(boolean enabled);

    void drawLastFrame();

    void enableSaveLastFrame();

    void setOnNextFrameRenderedCallback(Runnable callback);

    void setRenderThreadListener(RenderThreadListener listener);

}
