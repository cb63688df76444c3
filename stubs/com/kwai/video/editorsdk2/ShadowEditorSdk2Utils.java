// Stand-in for the editor engine's native library (libksvideorendersdkjni), whose JNI entry points
// EditorSdk2Utils declares: a Robolectric shadow (registered in src/test/resources/robolectric.properties
// for tests and the launcher alike) that does the work of the entry points the app reaches. The temp
// dir it is given is made; an audio file is opened by probing it with the platform's
// MediaMetadataRetriever, and a project is built from files probed the same way (images by
// BitmapFactory, shown for a fixed time) with identity transforms (its computed size that of the first
// track, its length the tracks' total); a picture or video laid over the project (a sub asset) is
// probed the same way; export options are the engine's defaults. The other entry points stay inert.
// Nothing is decoded or drawn.
package com.kwai.video.editorsdk2;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.google.protobuf.nano.MessageNano;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Jni.CreateProjectNativeReturnValue;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Jni.OpenAnimatedSubAssetNativeReturnValue;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Jni.OpenAudioAssetNativeReturnValue;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EditorSdk2Utils.class)
public class ShadowEditorSdk2Utils {
    /** How long an image track shows, in seconds. */
    static final double IMAGE_SECONDS = 2.0;

    /** The engine keeps its temp files in this dir: it is made if missing. */
    @Implementation
    protected static void setTempPathNative(String tempPath) {
        new File(tempPath).mkdirs();
    }

    /**
     * The engine's default export options: the project's own size (0 x 0), the x264 encoder at the
     * veryfast preset and AAC-LC audio at 128 kbps with no cutoff; the export task writes with them.
     */
    @Implementation
    protected static byte[] createExportOptionsNative() {
        EditorSdk2.ExportOptions options = new EditorSdk2.ExportOptions();
        options.videoEncoderType = "x264";
        options.x264Preset = "veryfast";
        options.videoBitrate = 4_000_000L;
        options.audioProfile = "aac_low";
        options.audioBitrate = 128_000L;
        return MessageNano.toByteArray(options);
    }

    /** A missing file is error -1; otherwise the asset carries its path and probed duration. */
    @Implementation
    protected static byte[] openAudioAssetNative(String path) {
        OpenAudioAssetNativeReturnValue ret = new OpenAudioAssetNativeReturnValue();
        if (path == null || !new File(path).isFile()) {
            ret.errorCode = -1;
            return MessageNano.toByteArray(ret);
        }
        EditorSdk2.AudioAsset asset = new EditorSdk2.AudioAsset();
        asset.assetId = EditorSdk2Utils.getRandomID();
        asset.assetPath = path;
        asset.volume = 1;
        asset.probedAssetFile = new EditorSdk2.ProbedFile();
        asset.probedAssetFile.audioStreamIndex = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            asset.probedAssetFile.duration = millis == null ? 0 : Long.parseLong(millis) / 1000d;
        } catch (RuntimeException e) {
            asset.probedAssetFile.duration = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        ret.asset = asset;
        return MessageNano.toByteArray(ret);
    }

    /** A picture or video shown over the project: its path and probed size and length; a missing file is error -1. */
    @Implementation
    protected static byte[] openSubAssetNative(String path) {
        OpenAnimatedSubAssetNativeReturnValue ret = new OpenAnimatedSubAssetNativeReturnValue();
        if (path == null || !new File(path).isFile()) {
            ret.errorCode = -1;
            return MessageNano.toByteArray(ret);
        }
        ret.asset = new EditorSdk2.AnimatedSubAsset();
        ret.asset.assetId = EditorSdk2Utils.getRandomID();
        ret.asset.assetPath = path;
        ret.asset.probedAssetFile = probeTrack(path);
        return MessageNano.toByteArray(ret);
    }

    /** Unmoved, unrotated, at full size (100 percent) and fully opaque (100 percent). */
    @Implementation
    protected static byte[] createIdentityTransformNative() {
        EditorSdk2.AssetTransform transform = new EditorSdk2.AssetTransform();
        transform.scaleX = 100;
        transform.scaleY = 100;
        transform.opacity = 100;
        return MessageNano.toByteArray(transform);
    }

    /** A project of the one file. */
    @Implementation
    protected static byte[] createProjectWithFileNative(String path) {
        return createProjectWithFileArrayNative(new String[]{path});
    }

    /** One track per file with its probed size and length; a missing file is error -1. */
    @Implementation
    protected static byte[] createProjectWithFileArrayNative(String[] paths) {
        CreateProjectNativeReturnValue ret = new CreateProjectNativeReturnValue();
        EditorSdk2.VideoEditorProject project = new EditorSdk2.VideoEditorProject();
        project.projectId = EditorSdk2Utils.getRandomID();
        project.trackAssets = new EditorSdk2.TrackAsset[paths.length];
        for (int i = 0; i < paths.length; i++) {
            if (paths[i] == null || !new File(paths[i]).isFile()) {
                ret.errorCode = -1;
                return MessageNano.toByteArray(ret);
            }
            EditorSdk2.TrackAsset track = new EditorSdk2.TrackAsset();
            track.assetId = EditorSdk2Utils.getRandomID();
            track.assetPath = paths[i];
            track.assetSpeed = 1;
            track.volume = 1;
            track.probedAssetFile = probeTrack(paths[i]);
            project.trackAssets[i] = track;
        }
        // what the engine computes for a new project: the first track's shown size, the tracks' total length
        project.privateData = new EditorSdk2.ProjectPrivateData();
        for (EditorSdk2.TrackAsset track : project.trackAssets) {
            EditorSdk2.ProbedStream stream = track.probedAssetFile.streams[0];
            if (project.privateData.computedWidth == 0) {
                boolean turned = stream.rotation % 180 != 0;
                project.privateData.computedWidth = turned ? stream.height : stream.width;
                project.privateData.computedHeight = turned ? stream.width : stream.height;
            }
            project.privateData.computedDuration += track.probedAssetFile.duration;
        }
        ret.project = project;
        return MessageNano.toByteArray(ret);
    }

    private static EditorSdk2.ProbedFile probeTrack(String path) {
        EditorSdk2.ProbedFile file = new EditorSdk2.ProbedFile();
        EditorSdk2.ProbedStream stream = new EditorSdk2.ProbedStream();
        file.streams = new EditorSdk2.ProbedStream[]{stream};
        file.videoStreamIndex = 0;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            stream.width = bounds.outWidth;
            stream.height = bounds.outHeight;
            file.duration = IMAGE_SECONDS;
            return file;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            file.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000d;
            stream.width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            stream.height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            stream.rotation = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (RuntimeException e) {
            file.duration = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return file;
    }

    private static long parse(String value) {
        return value == null ? 0 : Long.parseLong(value);
    }
}
