// Stand-in for the vendor GL kit's camera preview view (glkit, not served by any registry). It
// keeps the camera, the preview size and a direct buffer for NV21 frames, hands each preview frame
// into that buffer, and keeps the viewport of the surface. The preview renderer only keeps its
// scale and rotation: there is no GL camera renderer here, so nothing is drawn.
package glkit.core.view;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import glkit.core.view.layout.Viewport;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraGLView extends GLSurfaceView implements GLSurfaceView.Renderer, Camera.PreviewCallback {

    /** The camera the view previews; set by whoever opens it. */
    public static class CameraHolder {
        public Camera camera;
    }

    /** Draws the Y and UV textures of a frame with a scale and rotation. */
    public static class PreviewRenderer {
        public float scaleX = 1f;
        public float scaleY = 1f;
        public float rotation;
        public int drawCount;

        public void setScale(float x, float y) {
            scaleX = x;
            scaleY = y;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public void draw() {
            drawCount++;
        }
    }

    private final CameraHolder cameraHolder = new CameraHolder();
    public boolean useSecondCamera;
    public PreviewRenderer previewRenderer;
    public int previewWidth;
    public int previewHeight;
    public int frameSize;
    public ByteBuffer yuvBuffer;
    public int yTexture;
    public int uvTexture;
    public Viewport viewport = new Viewport(0, 0, 0, 0);

    public CameraGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    public CameraHolder getCameraHolder() {
        return cameraHolder;
    }

    /** Reads the camera's preview size and sizes the NV21 frame buffer for it. */
    public void setupPreview() {
        Camera camera = cameraHolder.camera;
        if (camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        frameSize = previewWidth * previewHeight * 3 / 2;
        if (yuvBuffer == null || yuvBuffer.capacity() < frameSize) {
            yuvBuffer = ByteBuffer.allocateDirect(frameSize);
        }
    }

    /** Rewinds the frame buffer for the renderer to read the latest frame. */
    public void uploadFrame() {
        if (yuvBuffer != null) {
            yuvBuffer.position(0);
        }
    }

    public void releaseResources() {
        previewRenderer = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        previewRenderer = new PreviewRenderer();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewport = new Viewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (previewRenderer != null) {
            uploadFrame();
            previewRenderer.draw();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (yuvBuffer != null) {
            yuvBuffer.position(0);
            yuvBuffer.put(data, 0, Math.min(frameSize, data.length));
        }
        camera.addCallbackBuffer(data);
    }
}
