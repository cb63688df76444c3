package com.kwai.kscnnrenderlib;

import android.content.res.AssetManager;

import com.kwai.kscnnrenderlib.YCNNComm.KSImage;
import com.kwai.kscnnrenderlib.YCNNComm.KSPtInfo;
import com.kwai.kscnnrenderlib.YCNNComm.KSVec2f;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * What KSRenderObj hands the vision engine and gets back: the model set-up, one input image,
 * the parameters of each model kind (landmarks, detection, matting, head segmentation, style
 * transfer) and their results.
 */
public class YCNNModelInfo {
    /** Which model to run (model_type, e.g. 5 for face landmarks) and the files it loads. */
    public static class YCNNModelConfig {
        public int model_type;
        public List<String> model_files = new ArrayList<>();
        public AssetManager assetManager;
    }

    /** One input image in memory: pixels, size, colour type and rotation. */
    public static class YCNNModelIn {
        /** 1 for RGBA, 3 for NV21 camera frames. */
        public int colorType;
        public byte[] data_0;
        public int width;
        public int height;
        public int rotate;
        /** True for a still image, false for a frame of a stream the model may track across. */
        public boolean single_image;
    }

    /** One input texture for the GPU model. */
    public static class YCNNModelPostIn {
        public int textureId;
        public int width;
        public int height;
    }

    public static class KSLandmarksParam {
        public int detectMode;
    }

    /** One face: its box, pose angles and landmark points. */
    public static class KSFaceInfo {
        public long index;
        public float left;
        public float top;
        public float width;
        public float height;
        public float confidence;
        public float yaw;
        public float pitch;
        public float roll;
        public LinkedList<KSPtInfo> pos = new LinkedList<>();
    }

    public static class KSFaceDetectOut {
        public LinkedList<KSFaceInfo> faces = new LinkedList<>();
    }

    public static class KSTaskDetectParam {
        public int detectMode;
    }

    /** One detected object box. */
    public static class KSTaskDetectInfo {
        public long index;
        public float left;
        public float top;
        public float width;
        public float height;
        public float confidence;
    }

    public static class KSTaskDetectOut {
        public LinkedList<KSTaskDetectInfo> detects = new LinkedList<>();
    }

    /** Flags (0 or 1) of human matting: compute the matte, cut to the valid part, premultiply. */
    public static class KSHumanMattingParam {
        public int getMatting;
        public int outCutValid;
        public int outAlphaMultiply;
    }

    /** One outline of a matted person. */
    public static class KSContourInfo {
        public int index;
        public LinkedList<KSVec2f> pos = new LinkedList<>();
    }

    public static class KSMattingOut {
        public LinkedList<KSContourInfo> contours = new LinkedList<>();
        public KSImage mask = new KSImage();
    }

    /** Flags (0 or 1) of head segmentation. */
    public static class KSHeadSegParam {
        public int chooseMax;
        public int getHeadSegOut;
        public int outAlphaMultiply;
        public int outCutValid;
        public int outGetValidRange;
    }

    public static class KSHeadSegOut {
        public KSImage seg = new KSImage();
    }

    /** The style as JSON and the style images it uses. */
    public static class KSStyleTransferParam {
        public String param_json;
        public List<String> tex_paths = new ArrayList<>();
    }
}
