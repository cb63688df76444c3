/*
 * Shows a camera preview with FaceMagic effects applied, in two GL passes. The camera thread hands
 * NV21 frames to onPreviewFrame, which copies them into yuvBuffer under frameLock; the GL thread's
 * onDrawFrame then draws the preview into an offscreen texture, passes that texture, the
 * orientation and the raw frame to the effect handler, and draws the handler's result texture to
 * the on-screen viewport. Drawing is skipped until setupPreview, with an open camera, has created
 * the offscreen target, texture and handler; releaseResources frees them and clears previewActive
 * so drawing stops again.
 */
package effect.view;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.AttributeSet;

import com.kwai.FaceMagic.nativePort.FMEffectConfig;
import com.kwai.FaceMagic.nativePort.FMEffectHandler;

import app.face.buffer.FloatBufferHolder;
import app.face.detect2.FaceCallback;
import app.face.listener.FaceListener;

import org.wysaid.common.TextureDrawer;
import glkit.core.gles.RenderSurface;
import glkit.core.gles.TextureFactory;
import glkit.core.view.CameraGLView;
import glkit.core.view.layout.Viewport;

import java.nio.Buffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EffectSurfaceView extends CameraGLView {
    public FMEffectHandler effectHandler;
    /**
     * Set by onPreviewFrame when yuvBuffer holds a frame; decides whether onDrawFrame uploads it
     * or reuses the textures already bound.
     */
    public boolean hasNewFrame = false;
    public FMEffectHandler.CameraData cameraData;
    public long lastFrameTime;
    public boolean isReady = false;
    public RenderSurface fboRenderer;
    /**
     * Empty array used only as a monitor, so copying a frame in onPreviewFrame, uploading it and
     * handing the buffer to the handler never overlap on yuvBuffer.
     */
    public final int[] frameLock = new int[0];
    public long startTime;
    public FloatBufferHolder[] renderBuffers;
    public FaceCallback sensorProvider;
    public FaceListener faceTracker;
    public TextureDrawer resultRenderer;
    public FMEffectConfig effectConfig = new FMEffectConfig();
    public int textureId;
    /**
     * Stays false until the first camera frame arrives and is cleared on release, so onDrawFrame
     * draws nothing before a frame exists.
     */
    public boolean previewActive = false;
    public final int[] scratch = new int[0];

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Each object is released and its field reset to null or 0, which lets setupPreview create
        // fresh ones next time.
        FMEffectHandler handler = this.effectHandler;
        if (handler != null) {
            handler.release();
            this.effectHandler = null;
        }
        RenderSurface renderSurface = this.fboRenderer;
        if (renderSurface != null) {
            renderSurface.release();
            this.fboRenderer = null;
        }
        int i = this.textureId;
        if (i != 0) {
            GLES20.glDeleteTextures(1, new int[]{i}, 0);
            this.textureId = 0;
        }
        TextureDrawer fullFrameRect = this.resultRenderer;
        if (fullFrameRect != null) {
            fullFrameRect.release();
            this.resultRenderer = null;
        }
        this.previewActive = false;
    }

    @Override
    public void setupPreview() {
        super.setupPreview();
        if (getCameraHolder().camera != null) {
            Camera.Size previewSize = getCameraHolder().camera.getParameters().getPreviewSize();
            this.effectConfig.resize(previewSize.height, previewSize.width);
            if (this.fboRenderer == null) {
                this.fboRenderer = new RenderSurface();
            }
            // The texture is created only while the id is 0, so a later preview size change keeps
            // the old texture size until releaseResources clears the id.
            if (this.textureId == 0) {
                this.textureId = TextureFactory.createTexture(this.effectConfig.width(), this.effectConfig.height());
            }
            this.fboRenderer.attachTexture(this.textureId);
            if (this.effectHandler == null) {
                this.effectHandler = FMEffectHandler.create(this.effectConfig);
            }
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(this.useSecondCamera ? 1 : 0, cameraInfo);
            int i = cameraInfo.orientation;
            // Camera 1 is mirrored horizontally; rotation is derived from the sensor orientation
            if (this.useSecondCamera) {
                this.previewRenderer.setScale(-1.0f, 1.0f);
                this.previewRenderer.setRotation((float) ((360.0f - i / 180.0f) * 3.141592653589793));
                return;
            }
            this.previewRenderer.setScale(1.0f, 1.0f);
            this.previewRenderer.setRotation((float) ((i / 180.0f) * 3.141592653589793));
        }
    }

    @Override
    public void uploadFrame() {
        synchronized (this.frameLock) {
            super.uploadFrame();
        }
    }

    /**
     * The CameraData object is built once with NV21 format and rotation 270, then its size, camera
     * position and buffer are refreshed on every call; onDrawFrame calls it inside frameLock.
     */
    public FMEffectHandler.CameraData getCameraData() {
        if (this.cameraData == null) {
            this.cameraData = new FMEffectHandler.CameraData();
            FMEffectHandler.CameraData created = this.cameraData;
            created.format = FMEffectHandler.CameraDataFormat.NV21;
            created.rotation = 270;
        }
        FMEffectHandler.CameraData data = this.cameraData;
        data.width = this.previewWidth;
        data.height = this.previewHeight;
        data.position = this.useSecondCamera ? FMEffectConfig.CameraPosition.BACK : FMEffectConfig.CameraPosition.FRONT;
        FMEffectHandler.CameraData result = this.cameraData;
        result.yuv = this.yuvBuffer;
        return result;
    }

    public FaceListener getFaceTracker() {
        return null;
    }

    public FMEffectConfig getEffectConfig() {
        return this.effectConfig;
    }

    public FMEffectHandler getEffectHandler() {
        return this.effectHandler;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        if (this.previewRenderer != null && this.effectHandler != null && this.previewActive) {
            this.effectHandler.requireFace();
            long currentTimeMillis = System.currentTimeMillis();
            // The first argument is time since startTime, the second since the previous frame:
            // with startTime 1000, lastFrameTime 1990 and now 2023 it passes 1023 and 33.
            this.effectHandler.update(currentTimeMillis - this.startTime, currentTimeMillis - this.lastFrameTime);
            this.lastFrameTime = currentTimeMillis;
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            GLES20.glDisable(GLES20.GL_BLEND);
            // bind directs drawing to fboRenderer, to which setupPreview attached textureId, at
            // the effect config's size.
            this.fboRenderer.bind();
            GLES20.glViewport(0, 0, this.effectConfig.width(), this.effectConfig.height());
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (this.hasNewFrame) {
                uploadFrame();
            } else {
                // Without a new frame the previous Y and UV textures are rebound so the last frame
                // is drawn again.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.yTexture);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.uvTexture);
            }
            this.previewRenderer.draw();
            // Falls back to 270 degrees when no sensor provider is set
            FaceCallback sensorDataProvider = this.sensorProvider;
            this.effectHandler.updateSensorData(sensorDataProvider != null ? sensorDataProvider.getFaceOrientation() : 270.0f);
            if (this.effectHandler.requireCameraData()) {
                synchronized (this.frameLock) {
                    // Rewinding the buffer lets the handler read the frame from its start; holding
                    // the lock keeps onPreviewFrame from overwriting it meanwhile.
                    FMEffectHandler.CameraData data = getCameraData();
                    ((Buffer) data.yuv).position(0);
                    this.effectHandler.updateCameraData(data);
                }
            }
            // Renders effects over textureId; the output is fetched below through
            // getResultTexture.
            this.effectHandler.render(this.textureId, -1);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            GLES20.glDisable(GLES20.GL_BLEND);
            // Binding 0 returns to the on-screen surface for the second pass.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            Viewport viewport = this.viewport;
            // The second pass uses the view's viewport rather than the effect config size.
            GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
            this.resultRenderer.drawTexture(this.effectHandler.getResultTexture());
        }
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {
        synchronized (this.frameLock) {
            ((Buffer) this.yuvBuffer).position(0);
            // Exactly frameSize bytes are copied to the start of yuvBuffer, so the buffer must
            // hold at least that many.
            this.yuvBuffer.put(frame, 0, this.frameSize);
            this.hasNewFrame = true;
        }
        this.previewActive = true;
        // The byte array goes back to the camera for reuse only after its contents were copied.
        camera.addCallbackBuffer(frame);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        super.onSurfaceChanged(gl10, width, height);
        // Resetting both times restarts effect time at zero when the surface changes size.
        this.startTime = System.currentTimeMillis();
        this.lastFrameTime = this.startTime;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        super.onSurfaceCreated(gl10, eglConfig);
        this.resultRenderer = TextureDrawer.create();
        this.resultRenderer.setFlipScale(1.0f, 1.0f);
        // Mirrors the preview horizontally; setupPreview later sets the scale again from the
        // camera choice.
        this.previewRenderer.setScale(-1.0f, 1.0f);
    }

    public void setEffects(long effects) {
        // Needs effectHandler, so setupPreview must have run; the times reset so the new effects
        // start from zero elapsed time.
        this.effectHandler.setEffects(effects);
        this.startTime = System.currentTimeMillis();
        this.lastFrameTime = this.startTime;
    }

    public void setFaceTracker(FaceListener faceListener) {
    }

    public void setSensorDataProvider(FaceCallback provider) {
        this.sensorProvider = provider;
    }

    public EffectSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setRenderMode(1);
        this.renderBuffers = new FloatBufferHolder[2];
        this.renderBuffers[0] = new FloatBufferHolder();
        this.renderBuffers[1] = new FloatBufferHolder();
    }
}
