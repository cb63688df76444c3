/*
 * Java-side object through which one model is created, run and released in the ycnn2 library. It
 * holds the model config, one parameter object and one output object per task, and passes itself
 * to KSJNILib so native code works on these fields. runModelBuffer renders, then refreshes outputs
 * while holding the monitor of this. Each get…Out method copies outputs into a caller's object
 * under that same monitor, so readers see a complete update and never share the internal lists.
 * Each setter replaces a parameter object and increments mModelParamIndex.
 */
package com.kwai.kscnnrenderlib;

import android.util.Log;

import com.kwai.kscnnrenderlib.YCNNComm.KSImage;
import com.kwai.kscnnrenderlib.YCNNComm.KSPtInfo;
import com.kwai.kscnnrenderlib.YCNNComm.KSVec2f;
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSContourInfo;
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSFaceDetectOut;
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSFaceInfo;
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSHeadSegOut;
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSHeadSegParam;
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSHumanMattingParam;
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSLandmarksParam;
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSMattingOut;
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSStyleTransferParam;
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSTaskDetectInfo;
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSTaskDetectOut;
import com.kwai.kscnnrenderlib.YCNNModelInfo.KSTaskDetectParam;
import com.kwai.kscnnrenderlib.YCNNModelInfo.YCNNModelConfig;
import com.kwai.kscnnrenderlib.YCNNModelInfo.YCNNModelIn;
import com.kwai.kscnnrenderlib.YCNNModelInfo.YCNNModelPostIn;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class KSRenderObj {
    public static final String TAG = "KSRenderObj";
    public KSJNILib mKSJNILib;
    /**
     * Stays at its initial 0 in the Java code here; native calls receive it only through the
     * object passed as objRef.
     */
    public long mKSJNIRenderObj = 0;
    public String mJNIRenderInfo = "none";//处理信息

    public YCNNModelInfo.YCNNModelConfig mModelConfig;

    public KSLandmarksParam mLandmarksParam;
    public KSFaceDetectOut mFaceDetectOut;

    public KSTaskDetectParam mTaskDetectParam;
    public KSTaskDetectOut mTaskDetectOut;

    public KSHumanMattingParam mMattingParam;
    public KSMattingOut mMattingOut;

    public KSHeadSegParam mHeadSegParam;
    public KSHeadSegOut mHeadSegOut;

    public KSStyleTransferParam mStyleTransferParam;

    public YCNNModelIn mModelIn;
    public YCNNModelPostIn mModelPostIn;

    /**
     * Volatile so that increments made by the setters are visible to other threads reading the
     * counter.
     */
    public volatile long mModelParamIndex = 0;

    /**
     * The only place mModelConfig is set. loadImageToRGBA reads its asset manager, so objects
     * built with the plain constructor must get a config before that call.
     */
    public static KSRenderObj createRender(YCNNModelConfig modleConfig) {
        KSRenderObj obj = new KSRenderObj();
        obj.mModelConfig = modleConfig;
        return obj;
    }

    public Object mObjSync = new Object();

    /**
     * Every parameter, output and input object is allocated up front, so the getters and native
     * calls never find these fields null.
     */
    public KSRenderObj() {
        mLandmarksParam = new KSLandmarksParam();
        mFaceDetectOut = new KSFaceDetectOut();

        mTaskDetectParam = new KSTaskDetectParam();
        mTaskDetectOut = new KSTaskDetectOut();

        mMattingParam = new KSHumanMattingParam();
        mMattingOut = new KSMattingOut();

        mHeadSegParam = new KSHeadSegParam();
        mHeadSegOut = new KSHeadSegOut();

        mStyleTransferParam = new KSStyleTransferParam();

        mModelIn = new YCNNModelIn();
        mModelPostIn = new YCNNModelPostIn();
        mKSJNILib = new KSJNILib();
    }

    /**
     * Both create methods return true whatever the native call returns.
     */
    public boolean createCPUModel() {
        mKSJNILib.createModel(this);
        return true;
    }

    public boolean createGPUModel() {
        mKSJNILib.createModelPost(this);
        return true;
    }

    /**
     * The caller's object replaces mModelPostIn by reference, not by copy, and the native status
     * code is returned unchanged.
     */
    public int runModelPostGL(YCNNModelPostIn modelIn) {
        int ret = 0;
        mModelPostIn = modelIn;

         ret = mKSJNILib.renderModelPost(this);

        return ret;
    }

    public int runModelBuffer(YCNNModelIn modelIn) {
        mModelIn = modelIn;
            // The input's data_0 buffer is passed as the property-key buffer. The call's result is
            // discarded, and the method always returns 0.
            mKSJNILib.renderModel(this, mModelIn.data_0);
            // The output update takes the same lock as the getters, so a getter never copies a
            // half-written result.
            synchronized (this) {
                mKSJNILib.updateModelOut(this);
            }
        return 0;
    }

    /**
     * Clears out.faces and deep-copies every face and every point into new objects. For example,
     * two stored faces of 5 points each give out.faces two new KSFaceInfo objects holding 10 new
     * KSPtInfo in total. Always returns 0.
     */
    public int getLandmarks(KSFaceDetectOut out) {
        int ret = 0;
        synchronized (this) {
            out.faces.clear();
            for (KSFaceInfo inInfo : mFaceDetectOut.faces) {
                KSFaceInfo info = new KSFaceInfo();
                info.index = inInfo.index;

                info.left = inInfo.left;
                info.top = inInfo.top;
                info.width = inInfo.width;
                info.height = inInfo.height;
                info.confidence = inInfo.confidence;
                info.yaw = inInfo.yaw;
                info.pitch = inInfo.pitch;
                info.roll = inInfo.roll;
                for (KSPtInfo inPos : inInfo.pos) {
                    KSPtInfo pos = new KSPtInfo();
                    pos.xPos = inPos.xPos;
                    pos.yPos = inPos.yPos;
                    pos.zPos = inPos.zPos;
                    pos.valid = inPos.valid;
                    info.pos.add(pos);
                }

                out.faces.add(info);
            }
        }
        return ret;
    }

    /**
     * Same clear-and-copy pattern as getLandmarks, for detection boxes only, with no point lists.
     */
    public int getTaskDetectOut(KSTaskDetectOut out) {
        int ret = 0;
        synchronized (this) {
            out.detects.clear();
            for (KSTaskDetectInfo inInfo : mTaskDetectOut.detects) {
                KSTaskDetectInfo info = new KSTaskDetectInfo();
                info.index = inInfo.index;
                info.left = inInfo.left;
                info.top = inInfo.top;
                info.width = inInfo.width;
                info.height = inInfo.height;
                info.confidence = inInfo.confidence;
                out.detects.add(info);
            }
        }
        return ret;
    }

    /**
     * The native call fills four ints, which are read in the order left, top, width, height.
     */
    public YCNNComm.KSRect getImageValidRange(final KSImage image, final int inWidth, final int inHeight) {
        YCNNComm.KSRect ksrect = new YCNNComm.KSRect();
        int[] rect = new int[4];
        mKSJNILib.getImageValidRange(this, image, inWidth, inHeight, rect);
        ksrect.left = rect[0];
        ksrect.top = rect[1];
        ksrect.width = rect[2];
        ksrect.height = rect[3];
        return ksrect;
    }

    /**
     * The native call writes its results into outImage, and nothing is returned on the Java side.
     */
    public void getImageConnectedRange(final KSImage image, LinkedList<KSImage> outImage, final int imgWidth,
            final int imgHeight, final int alpha, final int minArea) {
        mKSJNILib.getImageConnectedRange(this, image, outImage, imgWidth, imgHeight, alpha, minArea);
    }

    /**
     * Contours are always deep-copied, and the mask dimensions are always copied. The mask buffer
     * is cloned only when the width is positive; with width 0, out.mask.buffer keeps whatever it
     * held before.
     */
    public int getHumanMattingOut(KSMattingOut out) {
        int ret = 0;
        synchronized (this) {
            out.contours.clear();
            for (KSContourInfo inInfo : mMattingOut.contours) {
                KSContourInfo info = new KSContourInfo();
                info.index = inInfo.index;
                for (KSVec2f inPos : inInfo.pos) {
                    KSVec2f pos = new KSVec2f();
                    pos.x = inPos.x;
                    pos.y = inPos.y;
                    info.pos.add(pos);
                }
                out.contours.add(info);
            }

            out.mask.width = mMattingOut.mask.width;
            out.mask.height = mMattingOut.mask.height;
            out.mask.channel = mMattingOut.mask.channel;
            if (out.mask.width > 0) {
                out.mask.buffer = cloneByteBuffer(mMattingOut.mask.buffer);
            }
        }
        return ret;
    }

    /**
     * Copies the segmentation dimensions, and clones the buffer only when the width is positive,
     * as in getHumanMattingOut.
     */
    public int getHeadSegOut(KSHeadSegOut out) {
        int ret = 0;
        synchronized (this) {
            out.seg.width = mHeadSegOut.seg.width;
            out.seg.height = mHeadSegOut.seg.height;
            out.seg.channel = mHeadSegOut.seg.channel;
            if (out.seg.width > 0) {
                out.seg.buffer = cloneByteBuffer(mHeadSegOut.seg.buffer);
            }
        }
        return ret;
    }

    public void devFun(int funtag) {
        mKSJNILib.devFun(this, funtag);
    }

    public void addTest(int funtag) {
        Log.e("Test", "add data");
    }

    public String getInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(mJNIRenderInfo).append("\n");
        return sb.toString();
    }

    /**
     * Each parameter setter stores the given reference as is and increments mModelParamIndex.
     * Three setter calls raise the counter by 3.
     */
    public void setLandmarksParam(KSLandmarksParam landmarksParam) {
        this.mLandmarksParam = landmarksParam;
        mModelParamIndex++;
    }

    /**
     * Returns the stored reference, so changes made through it alter the parameters without
     * incrementing mModelParamIndex.
     */
    public KSLandmarksParam getLandmarksParam() {
        return this.mLandmarksParam;
    }

    public void setTaskDetectParam(KSTaskDetectParam taskDetectParam) {
        this.mTaskDetectParam = taskDetectParam;
        mModelParamIndex++;
    }

    public void setHumanMattingParam(KSHumanMattingParam mattingParam) {
        this.mMattingParam = mattingParam;
        mModelParamIndex++;
    }

    public void setHeadSegParam(KSHeadSegParam headSegParam) {
        this.mHeadSegParam = headSegParam;
        mModelParamIndex++;
    }

    public void setStyleTransferParam(YCNNModelInfo.KSStyleTransferParam styleTransferParam) {
        this.mStyleTransferParam = styleTransferParam;
        mModelParamIndex++;
    }

    public void release() {
        mKSJNILib.releaseObj(this);
    }

    public void releaseCPU() {
        mKSJNILib.releaseModel(this);
    }

    public void releaseGPU() {
        mKSJNILib.releaseModelPost(this);
    }

    /**
     * Returns null for a null or zero-capacity source. Otherwise it returns a new direct buffer
     * holding the source's bytes from 0 to its limit.
     */
    public static ByteBuffer cloneByteBuffer(ByteBuffer src) {
        if (src == null || src.capacity() < 1) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(src.capacity());
        // Rewinding makes the copy start at position 0 whatever the source position was. The
        // second rewind leaves the source at 0 after put advanced it.
        src.rewind();
        byteBuffer.put(src);
        src.rewind();
        // Sets the limit to the number of bytes copied and the position to 0. For example, a
        // source with capacity and limit 16 gives a readable clone of 16 bytes.
        byteBuffer.flip();

        byteBuffer.array();

        return byteBuffer;
    }

    /**
     * The new image's range has the full width and height, placed at left and top. The image is
     * appended to the end of inImages.
     */
    public void addKSImage(LinkedList<KSImage> inImages, ByteBuffer data,
                                  int width, int height, int chn, int left, int top) {

        YCNNComm.KSImage inRect = new YCNNComm.KSImage();
        inRect.width = width;
        inRect.height = height;
        inRect.channel = chn;
        inRect.range.left = left;
        inRect.range.top = top;
        inRect.range.width = width;
        inRect.range.height = height;
        inRect.setData(data);
        inImages.add(inRect);
    }

    /**
     * Passes the config's asset manager through to YCNNComm, so mModelConfig must not be null.
     */
    public int loadImageToRGBA(String assetPath, int blurType, boolean flip, KSImage outImage) {
        return YCNNComm.loadImageToRGBA(mModelConfig.assetManager, assetPath, blurType, flip, outImage);
    }
}
