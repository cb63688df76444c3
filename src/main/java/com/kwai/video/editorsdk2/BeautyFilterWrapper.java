/*
 * Wraps an FCSkinSmootherFilter to draw a smoothed copy of a source texture into a given
 * framebuffer. init creates the filter lazily and destroy drops it. bright, soften, quality and
 * the preview size are cached on this object, so a newly created filter is seeded from them and
 * unchanged values are not pushed again. applyBeauty runs the whole per-frame sequence and needs a
 * current GL context.
 */
package com.kwai.video.editorsdk2;

import android.opengl.GLES20;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.viktorpih.VPCFiltersPlatform.android.FaceColorFilter.FCSkinSmootherFilter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BeautyFilterWrapper {
    public static String TAG = "FCSkinSmootherFilterWrap";
    public FCSkinSmootherFilter filter;

    /**
     * Four corners of clip space, x then y; textureCoords below holds the matching texture corner
     * at each index, so (-1,-1) samples (0,0) and (1,1) samples (1,1).
     */
    public final float[] vertexCoords = new float[]{
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };
    public final FloatBuffer vertexBuffer = createFloatBuffer(vertexCoords);

    public final float[] textureCoords = new float[]{
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };
    public final FloatBuffer textureBuffer = createFloatBuffer(textureCoords);

    /* base boundary [0.0,1.0] */
    public float bright = 1.0f;
    /**
     * Kept on the filter's scale, not the 0-100 input; 0.6 is the top of the soften range, the
     * value setSoften(100) yields.
     */
    public float soften = 0.6f;
    public float quality = 0.5f;

    /**
     * Last size sent to the filter; zero means none has been sent yet.
     */
    public int previewWidth = 0;
    public int previewHeight = 0;

    public BeautyFilterWrapper() {
    }


    /**
     * Input 0-100 maps to 0-1, so 50 becomes 0.5. The filter is told only when the value changes
     * and a filter exists; otherwise init passes the cached value later.
     */
    public void setBright(int value) {
        float newValue = (float) value / 100f;
        if (newValue != bright) {
            bright = newValue;
            if (filter != null) {
                filter.setBright(bright);
            }
        }
    }

    public void setSoften(int value) {

        /**
         * beautyFilter.soft [0,100] --> [0,0.6] in fcSkinSmootherFilter
         * beautyFilter.bright [0,100] --> [0,1.0] in fcSkinSmootherFilter
         * beautyFilter.quality [0,100] --> [0,1] in fcSkinSmootherFilter
         * */


        float newUsedValue = (float) value / 100f * 0.6f;
        if (newUsedValue != soften) {
            soften = newUsedValue;
            if (filter != null) {
                filter.setSoften(soften);
            }
        }
    }



    public void setQuality(int quality) {
        // Float division keeps the fraction, so 25 gives 0.25.
        float newUsedValue = (float) quality / 100;
        if (newUsedValue != this.quality) {
            this.quality = newUsedValue;
            if (filter != null) {
                filter.setQuality(this.quality);
            }
        }
    }

    public void applyBeauty(int originalTexture, int targetFbo, EditorSdk2.FrameBeautyDesc frameBeautyDesc) {
        // Creates the filter on first use so the setters below reach it.
        init();

        setSoften(frameBeautyDesc.beautyFilter.soft);
        setBright(frameBeautyDesc.beautyFilter.bright);
        setQuality(frameBeautyDesc.beautyFilter.quality);

        // Called on every frame, after the parameters are set and before the output size.
        filter.onInit();
        setPreviewSize(frameBeautyDesc.width, frameBeautyDesc.height);
        // draw the original texture into the target framebuffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,targetFbo);
        // The viewport covers the whole frame so the full-screen quad fills the target.
        GLES20.glViewport(0, 0, frameBeautyDesc.width, frameBeautyDesc.height);
        filter.onDraw(originalTexture, vertexBuffer, textureBuffer);
    }

    public void destroy() {
        if (filter != null) {
            EditorSdkLogger.d(TAG, "destroy FCSkinSmootherFilter");
            filter.onDestroy();
            // Clearing the cached size makes setPreviewSize resend it to the next filter that init
            // creates.
            previewHeight = previewWidth = 0;
            filter = null;
        }

    }


    public void init() {
        if (filter == null) {
            EditorSdkLogger.d(TAG, "init FCSkinSmootherFilter");
            filter = new FCSkinSmootherFilter();
            filter.setSoften(soften);
            filter.setQuality(quality);
            filter.setBright(bright);
            filter.loadLookupFromPath("lookup_fc.png");
        }
    }


    private void setPreviewSize(int width, int height) {
        // Zero sizes and an unchanged size are skipped, so the filter gets onOutputSizeChanged
        // only when the frame size changes.
        if (width == 0 || height == 0 || (width == previewWidth && height == previewHeight)) {
            return;
        }
        EditorSdkLogger.d(TAG, "setPreviewSize: update size to w=" + width + " h=" + height);
        previewWidth = width;
        previewHeight = height;

        if (filter != null) {
            filter.onOutputSizeChanged(previewWidth, previewHeight);
        }
    }


    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Four bytes per float in a direct buffer with native byte order; the eight corner values
        // take 32 bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        // put moves the position to the end, so it is set back to 0 below and reads start at the
        // first value.
        fb.put(coords);
        ((Buffer) fb).position(0);
        return fb;
    }

}
