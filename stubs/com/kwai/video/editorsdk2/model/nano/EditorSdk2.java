// Stand-in for the native editor engine's project model (EditorSdk2 nano messages). Only the
// messages and fields the app's code reads are here, as plain data holders; each message goes
// through bytes with EngineMessage's wire format.
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.HashMap;
import java.util.Map;

public final class EditorSdk2 {
    private EditorSdk2() {
    }

    /** A fraction such as a frame rate, num/den. */
    public static final class Rational extends EngineMessage {
        public long num;
        public long den;
    }

    /** A span on the timeline, in seconds. */
    public static final class TimeRange extends EngineMessage {
        public long id;
        public double start;
        public double duration;

        public static TimeRange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TimeRange(), data);
        }
    }

    /** Options for opening an asset file. */
    public static final class InputFileOptions extends EngineMessage {
        public Rational frameRate;
    }

    /** One stream of a probed file. */
    public static final class ProbedStream extends EngineMessage {
        public int width;
        public int height;
        public int rotation;
        public int nbFrames;
        public long bitRate;
        public Rational sampleAspectRatio;
        public Rational avgFrameRate;
    }

    /** What probing an asset file found: its duration in seconds, container format and streams. */
    public static final class ProbedFile extends EngineMessage {
        public double duration;
        public String formatName;
        public ProbedStream[] streams;
        public int videoStreamIndex = -1;
        public int audioStreamIndex = -1;
    }

    /** One media file placed on the project's track. */
    public static final class TrackAsset extends EngineMessage {
        public long assetId;
        public String assetPath;
        public int rotationDeg;
        public double assetSpeed;
        public double volume;
        public TimeRange clippedRange;
        public ProbedFile probedAssetFile;
        public InputFileOptions assetPathOptions;
        public String assetAudioPath;
        public ProbedFile probedAssetAudioFile;
        public CropOptions cropOptions;
        /** How the track's alpha is stored (1: side by side with the colour). */
        public int alphaInfo;
        /** Placement of the track in the frame. */
        public AssetTransform assetTransform;
    }

    /** A background audio file of the project. */
    public static final class AudioAsset extends EngineMessage {
        public long assetId;
        public String assetPath;
        public double volume;
        public boolean isRepeat;
        public ProbedFile probedAssetFile;
        public TimeRange clippedRange;
        public TimeRange displayRange;
    }

    /** An image placed over the track. */
    public static final class SubAsset extends EngineMessage {
        public long dataId;
        public String assetPath;
        public ProbedFile probedAssetFile;
    }

    /** An animated image or video placed over the track, with its keyframed placement. */
    public static final class AnimatedSubAsset extends EngineMessage {
        public long assetId;
        public long dataId;
        public String assetPath;
        public String externalAssetId;
        public int renderType;
        public int alphaInfo;
        public ProbedFile probedAssetFile;
        public TimeRange displayRange;
        public TimeRange clippedRange;
        public CropOptions cropOptions;
        public SubAssetAnimationKeyFrame[] keyFrames;
    }

    /** One keyframe of an animated asset: how long it lasts, its easing and placement. */
    public static final class SubAssetAnimationKeyFrame extends EngineMessage {
        public double duration;
        public int timing;
        public AssetTransform assetTransformation;
    }

    /** Cropping of an asset: the kept size and the placement of the crop. */
    public static final class CropOptions extends EngineMessage {
        public int width;
        public int height;
        public AssetTransform transform;
    }

    /** Photo-movie settings: the transition between photos. */
    public static final class KwaiPhotoMovieParam extends EngineMessage {
        public int transitionType;
    }

    /** What the engine computed for a project: output size, frame rate and duration. */
    public static final class ProjectPrivateData extends EngineMessage {
        public int computedWidth;
        public int computedHeight;
        public double computedFps;
        public double computedDuration;
    }

    /** An editing project: its assets, output size and what kind of project it is. */
    public static final class VideoEditorProject extends EngineMessage {
        public long projectId;
        // repeated fields start empty, as in generated nano messages
        public TrackAsset[] trackAssets = new TrackAsset[0];
        public AudioAsset[] audioAssets = new AudioAsset[0];
        public AnimatedSubAsset[] animatedSubAssets = new AnimatedSubAsset[0];
        public boolean isKwaiPhotoMovie;
        public boolean isKwaiMv;
        public int projectOutputWidth;
        public int projectOutputHeight;
        public KwaiPhotoMovieParam kwaiPhotoMovieParam;
        public ProjectPrivateData privateData;

        public static VideoEditorProject parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoEditorProject(), data);
        }
    }

    /** Where the engine finds its resource folders. */
    public static final class ResourcePathConfig extends EngineMessage {
        public String beautyPath;
        public String colorFilterPath;
        public String visualEffectPath;
        public String magicFingerPath;
        public String ylabModelDir;
        public String westerosDeformJsonPath;
        public String photoMovieThemePath;

        public static ResourcePathConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResourcePathConfig(), data);
        }
    }

    /** An engine error: its code and message. */
    public static final class EditorSdkError extends EngineMessage {
        public int type;
        public int code;
        public String message;
    }

    /** Engine-side details of an enhance filter. */
    public static final class EnhanceFilterPrivateData extends EngineMessage {
        public int grayFilterType;
        public int dehazeFilterType;
        public boolean enableCorrection;
    }

    /** Enhance (auto-correct) filter settings. */
    public static final class EnhanceFilterParam extends EngineMessage {
        public boolean enableEnhanceFilter;
        public EnhanceFilterPrivateData privateData;
    }

    /** A colour filter: type, strength and resource files. */
    public static final class ColorFilterParam extends EngineMessage {
        public long id;
        public int type;
        public double intensity;
        public String[] resourceFiles;
    }

    /** A beauty filter: type, brightening, softening and quality. */
    public static final class BeautyFilterParam extends EngineMessage {
        public long id;
        public int type;
        public int bright;
        public int soft;
        public int quality;
    }

    /** An RGBA colour, each channel 0..1. */
    public static final class Color extends EngineMessage {
        public float red;
        public float green;
        public float blue;
        public float alpha;
    }

    /** A width and height in pixels. */
    public static final class Size extends EngineMessage {
        public int width;
        public int height;

        public static Size parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Size(), data);
        }
    }

    /** A visual effect over a time range. */
    public static final class VisualEffectParam extends EngineMessage {
        public long id;
        public int visualEffectType;
        public TimeRange range;
    }

    /** A touch effect over a time range. */
    public static final class TouchEffectParam extends EngineMessage {
        public long id;
        public int touchEffectType;
        public TimeRange range;
    }

    /** A time effect: 1 repeat, 2 slow motion, 3 reverse. */
    public static final class TimeEffectParam extends EngineMessage {
        public long id;
        public int timeEffectType;
        public double effectSlowSpeed;
        public int effectRepeatTimes;
        public TimeRange range;
    }

    /** A voice change / audio effect setting. */
    public static final class AudioFilterParam extends EngineMessage {
        public long id;
        public int audioChangeType;
        public int audioEffectType;
        public boolean enableDenoise;
    }

    /** A face-magic resource folder and its index files. */
    public static final class WesterosElreRixParam extends EngineMessage {
        public String assetDir;
        public String indexFile;
        public String indexFile720;
        public TimeRange trackAssetTimeRange;
    }

    /** One face deform setting: its mode and strength. */
    public static final class DeformParam extends EngineMessage {
        public int mode;
        public float intensity;
    }

    /** Face beauty settings with the deform settings by mode. */
    public static final class WesterosBeautyFilterParam extends EngineMessage {
        public float brightIntensity;
        public float softenIntensity;
        public Map<Integer, DeformParam> deformParams = new HashMap<>();
    }

    /** Placement of an asset: position, scale and rotation. */
    public static final class AssetTransform extends EngineMessage {
        public double positionX;
        public double positionY;
        public double scaleX;
        public double scaleY;
        public double rotate;
        public double opacity;

        public static AssetTransform parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AssetTransform(), data);
        }
    }

    /** Export settings: output size, bitrates and codec. */
    public static final class ExportOptions extends EngineMessage {
        public int width;
        public int height;
        public long videoBitrate;
        public long audioBitrate;
        public String videoEncoderType;
        public String x264Params;
        public String x264Preset;
        public String audioProfile;
        public int audioCutoff;

        public static ExportOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExportOptions(), data);
        }
    }

    /** Decoder choice for the engine on Android. */
    public static final class AndroidDecoderConfig extends EngineMessage {
        public String decoderType;
    }

    /** Settings of a new edit session. */
    public static final class VideoEditorSessionConfig extends EngineMessage {
        public boolean enableFaceDetect;
    }

    /** Where a timeline position falls: the track asset and the time inside it. */
    public static final class PrivateRenderPosDetail extends EngineMessage {
        public int trackAssetIndex;
        public double renderPos;
        public double playbackPts;
        public double assetPts;

        public static PrivateRenderPosDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrivateRenderPosDetail(), data);
        }
    }

    /** Where an animated asset was drawn in one preview frame. */
    public static final class AnimatedSubAssetRenderData extends EngineMessage {
        public long assetId;
        public double renderPos;
    }

    /** One animated asset's texture in an external filter request. */
    public static final class AnimatedSubAssetExternalRequest extends EngineMessage {
        public long assetId;
        public String externalAssetId;
        public int texture;
        public int width;
        public int height;
    }

    /** A frame request to an external filter: one entry per source texture in the arrays. */
    public static final class ExternalFilterRequest extends EngineMessage {
        public int rendererId;
        public int renderStage;
        public double pts;
        public int targetFbo;
        public boolean firstRequestAfterSeek;
        public int[] textures;
        public int[] widths;
        public int[] heights;
        public int[] trackIndices;
        public int[] targetFbos;
        public double[] durations;
        public double[] startTimes;
        public double[] texturePts;
        public AnimatedSubAssetExternalRequest[] animatedSubAssetRequest;
    }

    /** Memory one engine module holds for frames. */
    public static final class AllocatedMemoryStats extends EngineMessage {
        public String tag;
        public int moduleType;
        public int cpuMemoryInBytes;
        public int gpuMemoryInBytes;
        public long taskId;
        public int assetWidth;
        public int assetHeight;
    }

    /** A snapshot of the preview player's playback statistics. */
    public static final class RealtimeStats extends EngineMessage {
        public int systemCpuUsage;
        public int processCpuUsage;
        public int processMemorySizeKb;
        public double renderFps;
        public double playFps;
        public double currentTrackFps;
        public double currentDecoderTick;
        public int videoBufferedFrameCount;
        public int audioBufferedDataSize;
        public boolean isPlayerPaused;
        public boolean isRenderPaused;
        public int droppedFrameCount;
        public int seekCount;
        public int stutterCount;
        public double playingDuration;
        public AllocatedMemoryStats[] allocatedMemoryStats = new AllocatedMemoryStats[0];
    }

    /** A span of the project that an export rendered, in seconds. */
    public static final class RenderRange extends EngineMessage {
        public double start;
        public double duration;
    }
}
