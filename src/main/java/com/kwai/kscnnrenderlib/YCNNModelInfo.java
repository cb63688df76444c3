package com.kwai.kscnnrenderlib;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Model configuration, per-model parameters and model outputs of the CNN render engine
 * (KSRenderObj). Plain data holders: the engine reads the parameters and fills the outputs.
 */
public class YCNNModelInfo {

    /** Which model to create and the model files it loads. */
    public static class YCNNModelConfig {
        public int model_type;
        public final List<String> model_files = new ArrayList<>();
        public AssetManager assetManager;
    }

    /** One input frame: pixel data, its size and colour type. */
    public static class YCNNModelIn {
        public byte[] data_0;
        public int width;
        public int height;
        public int colorType;
        public boolean single_image;
    }

    /** Input of the GL post-processing pass. */
    public static class YCNNModelPostIn {
        public int textureId;
        public int width;
        public int height;
    }

    /** Face landmark detection settings. */
    public static class KSLandmarksParam {
        public int detectMode;
    }

    /** One detected face: box, confidence, head angles (radians) and landmark points. */
    public static class KSFaceInfo {
        public int index;
        public float left;
        public float top;
        public float width;
        public float height;
        public float confidence;
        public float yaw;
        public float pitch;
        public float roll;
        public final List<YCNNComm.KSPtInfo> pos = new ArrayList<>();
    }

    /** The faces found in a frame. */
    public static class KSFaceDetectOut {
        public final LinkedList<KSFaceInfo> faces = new LinkedList<>();
    }

    /** Object detection settings. */
    public static class KSTaskDetectParam {
        public int detectMode;
    }

    /** One detected object. */
    public static class KSTaskDetectInfo {
        public int index;
        public float left;
        public float top;
        public float width;
        public float height;
        public float confidence;
    }

    /** The objects found in a frame. */
    public static class KSTaskDetectOut {
        public final LinkedList<KSTaskDetectInfo> detects = new LinkedList<>();
    }

    /** Human matting settings: 1 turns an output on. */
    public static class KSHumanMattingParam {
        public int getMatting;
        public int outCutValid;
        public int outAlphaMultiply;
    }

    /** One contour of the matte. */
    public static class KSContourInfo {
        public int index;
        public final List<YCNNComm.KSVec2f> pos = new ArrayList<>();
    }

    /** Human matting output: the alpha mask and its contours. */
    public static class KSMattingOut {
        public final YCNNComm.KSImage mask = new YCNNComm.KSImage();
        public final List<KSContourInfo> contours = new ArrayList<>();
    }

    /** Head segmentation settings: 1 turns an option on. */
    public static class KSHeadSegParam {
        public int chooseMax;
        public int getHeadSegOut;
        public int outAlphaMultiply;
        public int outCutValid;
        public int outGetValidRange;
    }

    /** Head segmentation output: the segmented image. */
    public static class KSHeadSegOut {
        public final YCNNComm.KSImage seg = new YCNNComm.KSImage();
    }

    /** Style transfer settings: the style JSON and its texture paths. */
    public static class KSStyleTransferParam {
        public String param_json;
        public final List<String> tex_paths = new ArrayList<>();
    }
}
