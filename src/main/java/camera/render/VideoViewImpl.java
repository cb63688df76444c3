/*
 * Forwards video frames to a RenderTarget, creating a GlRenderer on the first frame when none was
 * set. It stores surface, size, scale mode and listener so setRenderThread can replay them onto
 * whichever target is set. Most methods synchronize on the instance, while the listener and its
 * registration use listenerLock. As a RenderThreadListener it relays preview size changes to the
 * VideoViewListener.
 */
package camera.render;

import app.camera.proto.LayoutMode;
import app.camera.media.MediaFrame;
import app.camera.media.MediaFrameSink;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.render.RenderThreadListener;
import com.kwai.camerasdk.render.VideoViewListener;
import com.kwai.camerasdk.video.VideoFrame;

public class VideoViewImpl implements RenderThreadAware, MediaFrameSink, RenderThreadListener {
    public RenderTarget renderTarget;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public LayoutMode scaleMode;
    public VideoViewListener listener;

    public int viewWidth;
    public int viewHeight;

    /**
     * Whether rendering is enabled; passed on to the render target.
     */
    public volatile boolean displayEnabled;

    /**
     * Whether the last frame is drawn again when a surface is set.
     */
    public volatile boolean keepLastFrame;

    /**
     * Video Frame saved to display immediately when video view has surface.
     */
    public VideoFrame savedFrame;

    /**
     * Separate from the instance monitor, so relaying onPreviewSizeChange does not wait on
     * synchronized methods such as renderFrame.
     */
    public Object listenerLock;

    public VideoViewImpl() {
        this.scaleMode = LayoutMode.FIX_WIDTH_HEIGHT;
        this.listenerLock = new Object();
        this.displayEnabled = true;
        this.keepLastFrame = true;
    }

    public synchronized void setSurface(Surface surface) {
        this.surface = surface;
        if (renderTarget != null) {
            // A null surface is passed on too.
            renderTarget.createEglSurface(this.surface);
            if (this.keepLastFrame) {
                this.renderTarget.drawLastFrame();
            }

            // With GlRenderer both requests are posted in order, so the surface is attached before
            // the saved frame's draw task runs.
            renderSavedFrame();
        }
    }

    public synchronized void releaseSurface() {
        if (renderTarget != null) {
            this.renderTarget.releaseEglSurface();
        }
    }

    public final synchronized void renderSavedFrame() {
        Log.d("VideoViewImpl", "renderSavedVideoFrame");
        if (renderTarget != null && savedFrame != null) {
            renderTarget.onFrameAvailable(savedFrame);
            // Cleared so the saved frame is drawn only once.
            savedFrame = null;
        }
    }

    public synchronized void enableDisplay() {
        this.displayEnabled = true;
        if (renderTarget != null) {
            renderTarget.setDisplayEnabled(this.displayEnabled);
        }
    }

    public synchronized void setRenderThread(RenderTarget renderTarget) {
        synchronized (listenerLock) {
            // Detaches this from the old target so it stops relaying that target's size changes.
            if (this.renderTarget != null) {
                this.renderTarget.setRenderThreadListener(null);
            }
        }

        this.renderTarget = renderTarget;
        if (renderTarget == null) {
            return;
        } else {
            // A SurfaceTexture wins when both are set.
            if (this.surfaceTexture != null) {
                (renderTarget).createEglSurfaceTexture(this.surfaceTexture);
            } else if (this.surface != null) {
                renderTarget.createEglSurface(this.surface);
            }
        }

        // Replays stored size, layout and listener; before any setSize the size is 0 by 0.
        renderTarget.resize(this.viewWidth, this.viewHeight);
        (renderTarget).setDisplayLayout(this.scaleMode);
        (renderTarget).enableSaveLastFrame();
        updateRenderListener();

        // Display is turned back on with every new target, even after disableDisplay.
        this.enableDisplay();
    }

    public synchronized void setSize(int width, int height) {
        if (renderTarget != null) {
            renderTarget.resize(width, height);
        }

        // Stored even without a target, for setRenderThread to replay.
        viewWidth = width;
        viewHeight = height;
    }



    public final void updateRenderListener() {
        synchronized (listenerLock) {
            if (renderTarget != null) {
                // Registers this only while a VideoViewListener exists; otherwise null unregisters
                // it.
                renderTarget.setRenderThreadListener(listener != null ? this : null);
            }
        }
    }

    public synchronized void disableDisplay() {
        this.displayEnabled = false;
        if (renderTarget != null) {
            renderTarget.setDisplayEnabled(this.displayEnabled);
        }
    }

    public synchronized void setScaleMode(LayoutMode scaleMode) {
        this.scaleMode = scaleMode;
        if (renderTarget != null) {
            renderTarget.setDisplayLayout(scaleMode);
        }
    }

    public synchronized void renderFrame(VideoFrame frame) {
        if (renderTarget != null) {
            renderTarget.onFrameAvailable(frame);
        }
    }

    public synchronized void setNextFrameCallback(Runnable runnable) {
        // A null callback is ignored rather than clearing one already set.
        if (runnable == null) {
            return;
        }

        if (renderTarget != null) {
            renderTarget.setOnNextFrameRenderedCallback(runnable);
        }
    }

    @Override
    public void onFrame(MediaFrame mediaFrame) {
        // Checked under the monitor, so two threads calling at once create only one GlRenderer.
        synchronized (this) {
            if (renderTarget == null) {
                setRenderThread(new GlRenderer());
            }
        }

        // Media type 0 is a video frame.
        if (mediaFrame.mediaType() == 0) {
            // Frames of any other media type are dropped.
            VideoFrame videoFrame = (VideoFrame) mediaFrame;
            renderFrame(videoFrame);
        }
    }

    public void setListener(VideoViewListener listener) {
        synchronized (this.listenerLock) {
            this.listener = listener;
        }

        // Called outside the instance monitor; updateRenderListener takes listenerLock itself.
        updateRenderListener();
    }



    @Override
    public void onPreviewSizeChange(int previewWidth, int previewHeight, int viewWidth, int viewHeight) {
        synchronized (listenerLock) {
            if (listener != null) {
                // The listener runs while listenerLock is held, so setListener blocks until it
                // returns.
                listener.onPreviewSizeChange(previewWidth, previewHeight, viewWidth, viewHeight);
            }
        }
    }
}
