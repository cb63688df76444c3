/*
 * Static bridge between Java callers and a native video-editing library. It loads the native
 * libraries and resource paths first. Most calls then serialize protobuf nano messages to byte
 * arrays, pass them to a native method and parse the returned bytes back. A nonzero errorCode
 * becomes IOException and a parse failure becomes EditorSdk2InternalErrorException.
 * initNativeLibraries, reached through every initJni overload, must run before any native method
 * is used. Pure-Java helpers derive sizes, rotations, frame rates and durations from probed stream
 * metadata and fit sizes under 720p or 1080p edge limits. Shared state is the
 * beautyFilterLibraryEnabled flag, one Random for generated IDs, and the native-side config and
 * session set here.
 */
package com.kwai.video.editorsdk2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;

import app.audio.AudioProcessorLoader;
import app.render2.LibraryLoaderHolder;
import app.media.ffmpeg.FFmpegAbiChecker;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.video.editorsdk2.cge.CGEMediaPlayerWrapper;
import com.kwai.video.editorsdk2.facesmooth.FaceSmooth;
import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.editorsdk2.mediacodec.AssetFileCopier;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.AndroidDecoderConfig;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.AnimatedSubAsset;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.AssetTransform;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.AudioAsset;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.AudioFilterParam;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.DeformParam;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.EditorSdkError;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.ExportOptions;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.InputFileOptions;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.KwaiPhotoMovieParam;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.PrivateRenderPosDetail;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.ProbedFile;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.ProbedStream;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.Rational;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.ResourcePathConfig;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.SubAsset;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.TimeEffectParam;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.TimeRange;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.TouchEffectParam;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.TrackAsset;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.VideoEditorProject;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.VideoEditorSessionConfig;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.VisualEffectParam;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.WesterosBeautyFilterParam;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2.WesterosElreRixParam;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Jni;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Jni.OpenAnimatedSubAssetNativeReturnValue;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Jni.OpenAudioAssetNativeReturnValue;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Jni.OpenFileNativeReturnValue;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Jni.OpenSubAssetNativeReturnValue;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Jni.OpenTrackAssetNativeReturnValue;
import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.wysaid.nativePort.CGEMediaPlayerInterface;
import org.wysaid.nativePort.LibCgeAARDistribution;

public class EditorSdk2Utils {

    /**
     * Asset folder copied by saveAssetsToSdCard. copyAssetsToDirectory names each target after the
     * last segment of its source folder, so files land under targetPath/editorsdk.
     */
    public static final String ANDROID_RESOURCE_PATH_SUBDIR = "editorsdk";

    /**
     * Written only by initNativeLibraries from its haveBeautyFilterLibrary argument and read back
     * by hasBeautyFilterLibrary. It stays false until initialization runs.
     */
    public static boolean beautyFilterLibraryEnabled = false;
    /**
     * CompareResult
     */
    public enum CompareResult {
        LESS_THAN,           // less
        EQUAL,               // equal
        GREATER_THAN,        // greater
        INVALID_VERSION      // 版本非EditorSdk2标准，不可比较
    };

    /**
     * Edge limits for single-image projects and for PREVIEW_SIZE_LIMITATION_1080P.
     * limitWidthAndHeight checks the shorter side against the short limit and the longer side
     * against the long limit, so orientation does not matter.
     */
    public static final int PROJECT_MAX_OUTPUT_LONG_EDGE_1080P = 2400;
    public static final int PROJECT_MAX_OUTPUT_SHORT_EDGE_1080P = 1080;

    /**
     * Edge limits for every other project and for the default and 720p preview limitations.
     */
    public static final int PROJECT_MAX_OUTPUT_LONG_EDGE_720P = 1600;
    public static final int PROJECT_MAX_OUTPUT_SHORT_EDGE_720P = 720;

    /**
     * Shared by getRandomID for every generated ID. java.util.Random is thread-safe, so concurrent
     * callers only contend on its seed.
     */
    public static final Random mRandom = new Random();

    /**
     * 比较两个 EditorSdk2 版本号大小
     *
     * @param verA 版本A
     * @param verB 版本B
     *
     * @return 版本号比较结果： 其中
     * {@code #LESS_THAN}
     * {@code #EQUAL}
     * {@code #GREATER_THAN}
     * {@code #INVALID_VERSION} 至少一个版本不规范
     * @see CompareResult
     */
    public static CompareResult CompareSDKVersion(String verA, String verB) {
        // The native comparison returns 0, 1 or 2 for less, equal or greater. Any other value
        // falls through to INVALID_VERSION.
        int result = compareSDKVersionNative(verA, verB);
        switch (result) {
            case 0:
                return CompareResult.LESS_THAN;
            case 1:
                return CompareResult.EQUAL;
            case 2:
                return CompareResult.GREATER_THAN;
            default:
                return CompareResult.INVALID_VERSION;

        }
    }

    /* AudioDataRetriever */

    public static AudioDataRetriever CreateAudioDataRetriever(String path, double samplingRate) {
        // Returns a new retriever on each call, passing the path and sampling rate straight to its
        // constructor.
        return new AudioDataRetrieverImpl(path, samplingRate);
    }


    public static CGEMediaPlayerInterface createCGEMediaPlayer(String path) {
        // Wraps the path in a new CGEMediaPlayerWrapper, exposed to callers only through the
        // player interface.
        return new CGEMediaPlayerWrapper(path);
    }

    /**
     * Single-image projects get the 1080p short edge of 1080. All others, including a null
     * project, get 720.
     */
    public static int getShortEdgeLimit(VideoEditorProject project) {
        return isSingleImageProject(project) ? PROJECT_MAX_OUTPUT_SHORT_EDGE_1080P : PROJECT_MAX_OUTPUT_SHORT_EDGE_720P;
    }

    /**
     * Same choice for the long edge: 2400 for a single image, otherwise 1600.
     */
    public static int getLongEdgeLimit(VideoEditorProject project) {
        return isSingleImageProject(project) ? PROJECT_MAX_OUTPUT_LONG_EDGE_1080P : PROJECT_MAX_OUTPUT_LONG_EDGE_720P;
    }

    public static int calcVideoGopSize(String path) {
        // An empty or null path returns -2 without touching native code. Any other result comes
        // straight from the native GOP measurement.
        if (TextUtils.isEmpty(path)) {
            EditorSdkLogger.e("Empty filename!!!");
            return -2;
        }
        return calcVideoGopSizeNative(path);
    }

    public static Bitmap convertCpuDataFrameToBitmap(int width, int height, int rotation, ByteBuffer[] data, int[] linesize) {
        // The bitmap is allocated at width by height in ARGB_8888 and handed to native code, which
        // writes the converted pixels into it. data and linesize are passed as parallel per-plane
        // arrays.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        convertCpuDataFrameToBitmapNative(rotation, data, linesize, bitmap);
        return bitmap;
    }

    public static Bitmap convertCpuDataFrameToBitmap(FrameCpuData srcFrame) {
        // The frame's plane buffers and line sizes arrive as lists. They are copied into arrays in
        // the same order because the native converter takes arrays, which keeps plane i paired
        // with linesize i.
        List<ByteBuffer> srcData = srcFrame.getVideoData();
        List<Integer> srcLinesizeList = srcFrame.getLinesize();
        int width = srcFrame.getWidth();
        int height = srcFrame.getHeight();
        int rotation = srcFrame.getRotation();
        int pixelFormat = srcFrame.getFormat().intValue;
        ByteBuffer[] data = new ByteBuffer[srcData.size()];
        int idx = 0;
        for (ByteBuffer buffer : srcData) {
            data[idx++] = buffer;
        }
        idx = 0;
        int[] linesizeList = new int[srcLinesizeList.size()];
        // Auto-unboxing each Integer here throws NullPointerException if the frame reports a null
        // line size.
        for (Integer linesize : srcLinesizeList) {
            linesizeList[idx++] = linesize;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        convertCpuDataFrameToBitmapNative(rotation, data, linesizeList, bitmap);
        return bitmap;
    }

    public static void copyAssetFile(AssetManager assetManager, String in, String outputPath) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            // Data goes to a sibling file with a millisecond timestamp suffix. It is renamed onto
            // outputPath only after the stream is fully written and closed, so this method never
            // leaves a partial copy at outputPath.
            final String tmpOutputFile = outputPath + "_" + System.currentTimeMillis();

            input = assetManager.open(in);
            File outFile = new File(tmpOutputFile);

            output = new FileOutputStream(outFile);

            // We read the package asset into our input stream, read in a byte array
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks. read returns -1 at the end of the asset, and each pass
            // writes only the bytes actually read.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            // Closed and nulled before the rename, so the data is flushed and the finally block
            // does not close the stream a second time.
            output.close();
            output = null;

            outFile.renameTo(new File(outputPath));
        } finally {
            // Close failures are swallowed here, so an IOException thrown inside the try block is
            // the one the caller sees.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException iex) {
            }
        }
    }

    public static void copyAssetsToDirectory(AssetManager assetManager,
                                             String folderPath, String targetPath, boolean override, int maxDepth)
            throws IOException {

        // AssetManager.list returns an empty array for a file path, which is how files are told
        // apart from folders below. An empty folder therefore also takes the file branch.
        String[] currentAssets = assetManager.list(folderPath);
        String[] pathParts = folderPath.split("/");
        // Only the last path segment names the target. For example, folderPath editorsdk/fonts
        // gives currentFolderName fonts and a target of targetPath/fonts.
        String currentFolderName = pathParts[pathParts.length - 1];

        // Non-empty listing, it's a folder
        if (currentAssets.length != 0) {
            String currentTargetFolder = targetPath + "/" + currentFolderName;
            File folderFile = new File(currentTargetFolder);
            // mkdir creates only one level. That is enough because each recursion level creates
            // its own folder before descending into it.
            if (!folderFile.exists()) {
                folderFile.mkdir();
            }
            // Each child recurses with maxDepth one lower. Folders are created at any depth, but
            // files are skipped once their depth value drops below zero. With the default of 10
            // from saveAssetsToSdCard, files up to ten folder levels below editorsdk are copied.
            for (int i = 0; i < currentAssets.length; i++) {
                copyAssetsToDirectory(assetManager,
                        folderPath + "/" + currentAssets[i],
                        currentTargetFolder, override, maxDepth - 1);
            }
            return;
        }

        // It's a file indeed
        if (maxDepth < 0) {
            EditorSdkLogger.w("EditorUtils", "copy assets to sdcard, asset " + targetPath + "/" + currentFolderName + " larger than maxDepth! Ignore it");
            return;
        }
        String dstFile = targetPath + "/" + currentFolderName;

        boolean writeFile = true;

        // With override false, an existing regular file is kept. A directory at that path does not
        // count, so the copy is still attempted.
        if (!override) {
            File f = new File(dstFile);
            if (f.exists() && f.isFile()) {
                writeFile = false;
                EditorSdkLogger.w("EditorUtils", "dstFile " + dstFile + " already exists, will not overwritten it!");
            }
        }

        if (writeFile) {
            // Here folderPath is the asset's own path, because this branch is reached only for a
            // leaf.
            copyAssetFile(assetManager, folderPath, dstFile);
        }
    }

    public static Map<String, String> convertEnhanceFilterParamToStringMap(EditorSdk2.EnhanceFilterParam enhanceFilterParam) {
        // A null param yields an empty map with no enable key at all. The disabled case differs by
        // yielding enable=0.
        Map<String, String> map = new HashMap<>();
        if (enhanceFilterParam == null) {
            return map;
        }

        if (!enhanceFilterParam.enableEnhanceFilter) {
            map.put("enable", "0");
        } else {
            map.put("enable", "1");

            // The three private keys are added only when the filter is enabled and privateData is
            // present. g_type and h_type hold the strings the native lookups return for the
            // numeric filter types, and wb is 1 or 0.
            if (enhanceFilterParam.privateData != null) {
                map.put("g_type", getGrayFromType(enhanceFilterParam.privateData.grayFilterType));
                map.put("h_type", getDehazeFromType(enhanceFilterParam.privateData.dehazeFilterType));
                map.put("wb", enhanceFilterParam.privateData.enableCorrection ? "1" : "0");

            }

        }

        return map;
    }

    /**
     * Deprecated entry that routes a single resource directory through initNativeLibraries, with
     * the beauty filter library assumed present.
     */
    @Deprecated
    public static void initJni(Context context, String resourcePath, LibraryLoaderHolder.LibraryLoader libraryLoader) {
        initNativeLibraries(context, resourcePath, null, null, libraryLoader, true);
    }

    /**
     * Same as the overload above, but the caller states whether the beauty filter library is
     * available.
     */
    @Deprecated
    public static void initJni(Context context, String resourcePath, LibraryLoaderHolder.LibraryLoader libraryLoader, boolean haveBeautyFilterLibrary) {
        initNativeLibraries(context, resourcePath, null, null, libraryLoader, haveBeautyFilterLibrary);
    }

    /**
     * Preferred entry. Paths come only from resourcePathConfig, which is sent to native code as
     * given when it is non-null, and the beauty filter library is assumed present.
     */
    public static void initJni(Context context, LibraryLoaderHolder.LibraryLoader libraryLoader, ResourcePathConfig resourcePathConfig) {
        initNativeLibraries(context, null, null, resourcePathConfig, libraryLoader, true);
    }

    public static void initJni(Context context, LibraryLoaderHolder.LibraryLoader libraryLoader, ResourcePathConfig resourcePathConfig, boolean haveBeautyFilterLibrary) {
        initNativeLibraries(context, null, null, resourcePathConfig, libraryLoader, haveBeautyFilterLibrary);
    }

    /**
     * Deprecated form with a separate photo movie theme directory. See initNativeLibraries for how
     * the two paths fill the config.
     */
    @Deprecated
    public static void initJni(Context context, String resourcePath, String resourcePathForPhotoMovie, LibraryLoaderHolder.LibraryLoader libraryLoader) {
        initNativeLibraries(context, resourcePath, resourcePathForPhotoMovie, null, libraryLoader, true);
    }

    @Deprecated
    public static void initJni(Context context, String resourcePath, String resourcePathForPhotoMovie, LibraryLoaderHolder.LibraryLoader libraryLoader, boolean haveBeautyFilterLibrary) {
        initNativeLibraries(context, resourcePath, resourcePathForPhotoMovie, null, libraryLoader, haveBeautyFilterLibrary);
    }

    /**
     * Loads native libraries in a fixed order, records device facts, builds the resource path
     * config and finally runs native initialization. The loader is installed first because every
     * later load, including those inside the checker callbacks, goes through
     * LibraryLoaderHolder.loader. A config passed in is filled in place, not copied. Path fields
     * the caller already set always win over those derived from resourcePath or
     * resourcePathForPhotoMovie.
     */
    public static void initNativeLibraries(Context context, String resourcePath, String resourcePathForPhotoMovie, ResourcePathConfig resourcePathConfig, LibraryLoaderHolder.LibraryLoader libraryLoader, boolean haveBeautyFilterLibrary) {
        LibraryLoaderHolder.setLoader(libraryLoader);
        LibraryLoaderHolder.loader.loadLibrary("c++_shared");

        // The checker callbacks ignore the name they are given and load fixed library names. The
        // hash and version strings are handed to the checkers unchanged.
        FFmpegAbiChecker.checkAbiAndLoad("d1d63cff6071a52a63bd77b42ce38f72c889522b", new FFmpegAbiChecker.LibraryLoader() {
            @Override
            public void loadLibrary(String libName) {
                LibraryLoaderHolder.loader.loadLibrary("ffmpeg");
            }
        });

        LibCgeAARDistribution.checkVersionAndLoadLibcge("5368d6bb1bcf751107b8d532c4c9b955a4bf29a2", 1);

        AudioProcessorLoader.loadChecked("v2.3.0.6", new AudioProcessorLoader.LibraryLoader() {
            @Override
            public void loadLibrary(String libName) {
                LibraryLoaderHolder.loader.loadLibrary("ksaudioprocesslib");
            }
        });

        // Loaded after the ffmpeg, cge and audio libraries, so those are already in place when it
        // loads.
        LibraryLoaderHolder.loader.loadLibrary("ksvideorendersdkjni");

        beautyFilterLibraryEnabled = haveBeautyFilterLibrary;

        Context appContext = null;

        // With a null context, the temp path, device memory and app context are left unset and
        // initJniNative receives null.
        if (context != null) {
            setTempPath(context.getCacheDir().getAbsolutePath());
            // getDeviceTotalMemory returns 0 if the memory query fails, and native code then
            // receives that 0.
            setDeviceTotalMemoryNative(getDeviceTotalMemory(context));
            appContext = context.getApplicationContext();
            EditorSdkContextHolder.getInstance().setAppContext(appContext);
        }

        // Each empty field of the config gets resourcePath, or a fixed file or folder inside it.
        // For example, a resourcePath of res gives ylabModelDir res/Ycnn/modelA and
        // westerosDeformJsonPath res/deformParams.json.
        if (!TextUtils.isEmpty(resourcePath)) {
            File path = new File(resourcePath);

            if (resourcePathConfig == null) {
                resourcePathConfig = new ResourcePathConfig();
            }

            if (TextUtils.isEmpty(resourcePathConfig.beautyPath)) {
                resourcePathConfig.beautyPath = path.getPath();
            }
            if (TextUtils.isEmpty(resourcePathConfig.colorFilterPath)) {
                resourcePathConfig.colorFilterPath = path.getPath();
            }
            if (TextUtils.isEmpty(resourcePathConfig.visualEffectPath)) {
                resourcePathConfig.visualEffectPath = path.getPath();
            }
            if (TextUtils.isEmpty(resourcePathConfig.magicFingerPath)) {
                resourcePathConfig.magicFingerPath = path.getPath();
            }
            if (TextUtils.isEmpty(resourcePathConfig.ylabModelDir)) {
                resourcePathConfig.ylabModelDir = path.getPath() + "/Ycnn/modelA";
            }
            if (TextUtils.isEmpty(resourcePathConfig.westerosDeformJsonPath)) {
                resourcePathConfig.westerosDeformJsonPath = path.getPath() + "/deformParams.json";
            }
            // The theme path falls back to resourcePath only when no dedicated photo movie path
            // was given; otherwise the next block fills it.
            if (TextUtils.isEmpty(resourcePathConfig.photoMovieThemePath) && TextUtils.isEmpty(resourcePathForPhotoMovie)) {
                resourcePathConfig.photoMovieThemePath = path.getPath();
            }
        }
        // A dedicated photo movie path applies only if the theme path is still empty, so an
        // explicit config value beats it.
        if (!TextUtils.isEmpty(resourcePathForPhotoMovie)) {
            File themePath = new File(resourcePathForPhotoMovie);
            if (resourcePathConfig == null) {
                resourcePathConfig = new ResourcePathConfig();
            }
            if (TextUtils.isEmpty(resourcePathConfig.photoMovieThemePath)) {
                resourcePathConfig.photoMovieThemePath = themePath.getPath();
            }
        }
        // If neither a config nor any path was given, nothing is sent to native code.
        if (resourcePathConfig != null) {
            setResourcePathConfigNative(MessageNano.toByteArray(resourcePathConfig));
        }

        // Runs last so native initialization sees the libraries, temp path, memory size and
        // resource config set above.
        initJniNative(appContext);

    }

    /**
     * Returns ActivityManager's total memory in bytes, or 0 when the query throws. A null context
     * is caught the same way, since getSystemService then throws.
     */
    public static long getDeviceTotalMemory(Context appContext) {
        long memory = 0;
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        try {
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            memory = mi.totalMem;
        } catch (Exception e) {
            EditorSdkLogger.e("EditorSdk2Utils", "Could not getDeviceTotalMemory!");
        }

        return memory;
    }

    /**
     * Fills only the code and message of a new error object.
     */
    public static EditorSdkError newError(int category, int code, String message) {
        EditorSdkError err = new EditorSdkError();
        err.code = code;
        err.message = message;
        return err;
    }



    /* Project APIs */

    public static VideoEditorProject createProjectWithBfrAndAudio(String bfrFileName, Rational rat, String audioFileName) throws IOException, EditorSdk2InternalErrorException {
        // Rejects a null name, or one not ending in .bfr ignoring case, before any native work.
        // For example, clip.BFR passes and clip.mp4 throws IOException.
        if (bfrFileName == null || !bfrFileName.toLowerCase().endsWith(".bfr")) {
            throw new IOException("Invalid bfr path: " + bfrFileName);
        }

        // rat must be non-null. Its fields are copied into a fresh Rational, so later changes to
        // rat do not reach the options.
        InputFileOptions bfrOptions = new InputFileOptions();
        bfrOptions.frameRate = new Rational();

        bfrOptions.frameRate.num = rat.num;
        bfrOptions.frameRate.den = rat.den;

        // Native code returns a serialized return value. A parse failure becomes
        // EditorSdk2InternalErrorException and a nonzero errorCode becomes IOException, the same
        // pattern the other create and open methods use.
        byte[] protoBufAlloc = createProjectWithFileAndOptionsNative(bfrFileName, MessageNano.toByteArray(bfrOptions));

        EditorSdk2Jni.CreateProjectNativeReturnValue ret = null;

        try {
            ret = EditorSdk2Jni.CreateProjectNativeReturnValue.parseFrom(protoBufAlloc);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EditorSdk2InternalErrorException("Error parsing project from protobuf!", e);
        }

        if (ret.errorCode != 0) {
            throw new IOException("Open file failed with error code " + ret.errorCode);
        }

        VideoEditorProject project = ret.project;

        // Audio is attached only for a non-empty name and only to the first track, so the project
        // must have at least one track. openFile may throw, in which case no project is returned.
        if (audioFileName != null && !audioFileName.equals("")) {
            project.trackAssets[0].assetAudioPath = audioFileName;
            project.trackAssets[0].probedAssetAudioFile = openFile(audioFileName);
        }

        return project;
    }

    public static VideoEditorProject createProjectWithBfrAndAudio(String bfrFileName, int frameDuration, String audioFileName) throws IOException, EditorSdk2InternalErrorException {
        // The frame duration becomes the rate 1000/frameDuration; for example, 50 gives 1000/50,
        // which is 20. A zero duration yields a zero denominator.
        return createProjectWithBfrAndAudio(bfrFileName, createRational(1000, frameDuration), audioFileName);
    }

    public static VideoEditorProject createProjectWithFile(String filename) throws IOException, EditorSdk2InternalErrorException {
        // Unlike the bfr variant, there is no extension check and no options; native code decides
        // how to open the file.
        byte[] protoBufAlloc = createProjectWithFileNative(filename);

        EditorSdk2Jni.CreateProjectNativeReturnValue ret = null;
        try {
            ret = EditorSdk2Jni.CreateProjectNativeReturnValue.parseFrom(protoBufAlloc);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EditorSdk2InternalErrorException("Error parsing project from protobuf!", e);
        }

        if (ret.errorCode != 0) {
            throw new IOException("Open file failed with error code " + ret.errorCode);
        }

        VideoEditorProject project = ret.project;

        return project;
    }

    public static VideoEditorProject createProjectWithFileArray(String[] filenames) throws IOException, EditorSdk2InternalErrorException {
        // Builds one project from several files in a single native call, with the same error
        // handling as createProjectWithFile.
        byte[] protoBufAlloc = createProjectWithFileArrayNative(filenames);

        EditorSdk2Jni.CreateProjectNativeReturnValue ret = null;
        try {
            ret = EditorSdk2Jni.CreateProjectNativeReturnValue.parseFrom(protoBufAlloc);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EditorSdk2InternalErrorException("Error parsing project from protobuf!", e);
        }

        if (ret.errorCode != 0) {
            throw new IOException("Open file failed with error code " + ret.errorCode);
        }

        return ret.project;
    }

    public static VideoEditorProject createProjectWithPhotoArray(String[] photoFiles) {
        // Uses a 2.0 display duration per photo, default display options and no audio.
        return createProjectWithPhotoArray(photoFiles, 2.0, null, null);
    }

    public static VideoEditorProject createProjectWithPhotoArray(String[] photoFiles, double displayDuration, InputFileOptions displayInfo, String audioFileName) {
        // Null or empty input returns null rather than an empty project. A non-positive duration
        // falls back to 2.0.
        if (photoFiles == null || photoFiles.length == 0) {
            return null;
        }

        if (displayDuration <= 0.0) {
            displayDuration = 2.0;
        }

        VideoEditorProject project = new VideoEditorProject();
        project.trackAssets = new TrackAsset[photoFiles.length];
        if (displayInfo == null) {
            displayInfo = new InputFileOptions();
            // Default options use a frame rate of 1/ceil(displayDuration); for example, 2.5 gives
            // 1/3.
            displayInfo.frameRate = createRational(1, (int) Math.ceil(displayDuration));
        }

        // Every track shares the same displayInfo instance, so changing assetPathOptions on one
        // track changes it for all of them.
        for (int i = 0; i < photoFiles.length; ++i) {
            TrackAsset track = new TrackAsset();
            track.assetPath = photoFiles[i];
            track.assetSpeed = 1.0;
            track.volume = 1.0;
            // Each photo is clipped to start 0 with the full display duration. Each track and the
            // project get fresh IDs from getRandomID.
            track.clippedRange = createTimeRange(0, displayDuration);
            track.assetPathOptions = displayInfo;
            track.assetId = EditorSdk2Utils.getRandomID();
            project.trackAssets[i] = track;
        }
        // This flag makes isSingleImageProject return false even for a one-photo project, so such
        // projects use the 720p limits.
        project.isKwaiPhotoMovie = true;
        project.projectId = EditorSdk2Utils.getRandomID();

        // A non-empty audio name adds one audio asset at full volume. The file is not opened or
        // probed here.
        if (audioFileName != null && !audioFileName.equals("")) {
            project.audioAssets = new AudioAsset[1];
            project.audioAssets[0] = new AudioAsset();
            project.audioAssets[0].assetId = getRandomID();
            project.audioAssets[0].assetPath = audioFileName;
            project.audioAssets[0].volume = 1.0;
        }
        return project;
    }

    public static double getTrackAssetDisplayDuration(TrackAsset track) {
        // A clipped range wins over the probed duration. If both are null this throws
        // NullPointerException, so one of them must be set.
        if (track.clippedRange != null) {
            return track.clippedRange.duration;
        }
        return track.probedAssetFile.duration;
    }

    public static TimeRange getTrackAssetDisplayRangeByIndex(VideoEditorProject project, int trackIdx) {
        // Only the upper bound is checked. A negative index skips the loop and then fails on the
        // array access.
        if (trackIdx >= project.trackAssets.length) {
            throw new IllegalArgumentException("Index out of project track asset range.");
        }

        double preDuration = 0.0;
        // The start is the sum of display durations of earlier tracks. For example, durations 2, 3
        // and 4 with trackIdx 2 give start 5 and duration 4.
        for (int i = 0; i < trackIdx; ++i) {
            preDuration += getTrackAssetDisplayDuration(project.trackAssets[i]);
        }
        return createTimeRange(preDuration, getTrackAssetDisplayDuration(project.trackAssets[trackIdx]));
    }

    public static ProbedStream getTrackAssetProbedStream(TrackAsset trackAsset) {
        if (trackAsset == null) return null;

        // 为了兼容老版本，如果track.probedAssetFile == null，需要重新open一下文件。
        ProbedFile probedFile = trackAsset.probedAssetFile;
        // A missing probe result triggers a fresh open of assetPath. The result is used once and
        // not stored on trackAsset, so each call on such an asset reopens the file.
        if (probedFile == null) {
            try {
                TrackAsset newTrack = openTrackAsset(trackAsset.assetPath);
                probedFile = newTrack.probedAssetFile;
            } catch (IOException | EditorSdk2InternalErrorException e) {
                e.printStackTrace();
                return null;
            }
        }

        // Returns null when there is no usable video stream, including a negative videoStreamIndex
        // or one past the end of streams.
        if (probedFile == null || probedFile.streams == null || probedFile.videoStreamIndex < 0 || probedFile.streams.length <= probedFile.videoStreamIndex) {
            return null;
        }
        return probedFile.streams[probedFile.videoStreamIndex];
    }

    public static int getStreamAlignedWidth(ProbedStream probedStream) {
        if (probedStream == null) return 0;

        // Sample aspect ratio corrects the width only when den > num, and long arithmetic keeps
        // width times num from overflowing int. For example, width 1440 with ratio 3/4 gives 1080,
        // and width 100 with ratio 1/3 gives 33, bumped to 34 to stay even.
        long width = probedStream.width;
        if (probedStream.sampleAspectRatio != null
                && probedStream.sampleAspectRatio.den != 0
                && probedStream.sampleAspectRatio.num != 0
                && probedStream.sampleAspectRatio.den > probedStream.sampleAspectRatio.num) {
            width = width * probedStream.sampleAspectRatio.num / probedStream.sampleAspectRatio.den;
            width += (width % 2);
        }
        return (int)width;
    }

    public static int getStreamAlignedHeight(ProbedStream probedStream) {
        if (probedStream == null) return 0;

        // Mirror of getStreamAlignedWidth: the height is scaled by den/num only when num > den, so
        // height 1080 with ratio 4/3 gives 810. A square or missing ratio leaves both sides
        // unchanged.
        long width = probedStream.height;
        if (probedStream.sampleAspectRatio != null
                && probedStream.sampleAspectRatio.den != 0
                && probedStream.sampleAspectRatio.num != 0
                && probedStream.sampleAspectRatio.den < probedStream.sampleAspectRatio.num) {
            width = width * probedStream.sampleAspectRatio.den / probedStream.sampleAspectRatio.num;
            width += (width % 2);
        }
        return (int)width;
    }

    public static int getTrackAssetWidth(TrackAsset trackAsset) {
        ProbedStream probedStream = getTrackAssetProbedStream(trackAsset);
        if (probedStream == null) return 0;
        // The sum of the probed rotation and the user's rotationDeg is normalized into 0 to 359
        // before testing for a quarter turn, so negatives work. For example, 90 plus -90 keeps the
        // stream width, while -90 alone becomes 270 and swaps in the height.
        return ((probedStream.rotation + trackAsset.rotationDeg) % 360 + 360) % 360 % 180 == 0 ?
                getStreamAlignedWidth(probedStream) : getStreamAlignedHeight(probedStream);
    }

    public static int getTrackAssetHeight(TrackAsset trackAsset) {
        ProbedStream probedStream = getTrackAssetProbedStream(trackAsset);
        if (probedStream == null) return 0;
        // Same normalization as getTrackAssetWidth: returns the height for 0 or 180 and the width
        // for 90 or 270.
        return ((probedStream.rotation + trackAsset.rotationDeg) % 360 + 360) % 360 % 180 == 0 ?
                getStreamAlignedHeight(probedStream) : getStreamAlignedWidth(probedStream);
    }

    public static int getTrackAssetOriginRotation(TrackAsset trackAsset) {
        ProbedStream probedStream = getTrackAssetProbedStream(trackAsset);
        if (probedStream == null) return 0;
        // Returns only the rotation stored in the stream, ignoring trackAsset.rotationDeg.
        return probedStream.rotation;
    }

    public static int getTrackAssetShowRotation(TrackAsset trackAsset) {
        ProbedStream probedStream = getTrackAssetProbedStream(trackAsset);
        if (probedStream == null) return 0;
        // Unlike the width and height helpers, this does not normalize negatives, so 90 plus -180
        // returns -90.
        return (probedStream.rotation + trackAsset.rotationDeg) % 360;
    }

    public static double getTrackAssetFps(TrackAsset trackAsset) {
        // Returns 0 for a null track, missing stream, missing rate or zero denominator. A negative
        // denominator is still divided, whereas getTrackAssetFrameRate requires den > 0.
        if (trackAsset == null)
            return 0;
        ProbedStream probedStream = getTrackAssetProbedStream(trackAsset);
        if (null == probedStream || null == probedStream.avgFrameRate || probedStream.avgFrameRate.den == 0) {
            return 0;
        } else {
            return 1.0d * probedStream.avgFrameRate.num / probedStream.avgFrameRate.den;
        }
    }

    public static double getTrackAssetFrameRate(TrackAsset trackAsset) {
        ProbedStream probedStream = getTrackAssetProbedStream(trackAsset);
        if (probedStream == null) {
            return 0;
        }
        final Rational avgFrameRate = probedStream.avgFrameRate;
        if (avgFrameRate != null && avgFrameRate.den > 0) {  // framerate的计算采用avgFrameRate，而不是frameRate
            // For example, 30000/1001 gives about 29.97.
            return (avgFrameRate.num * 1.0) / avgFrameRate.den;
        }
        return 0;
    }

    public static int getTrackAssetNbFrames(TrackAsset trackAsset) {
        // -1 marks a missing stream, distinct from a stream that reports 0 frames.
        ProbedStream probedStream = getTrackAssetProbedStream(trackAsset);
        if (probedStream == null) {
            return -1;
        }
        return probedStream.nbFrames;
    }

    public static double getTrackAssetBitrate(TrackAsset trackAsset) {
        if (trackAsset == null) {
            return 0.0;
        }
        ProbedStream probedStream = getTrackAssetProbedStream(trackAsset);
        if (probedStream == null) {
            return 0.0;
        }
        return probedStream.bitRate;
    }

    public static int getTrackAssetIndexByPts(VideoEditorProject project, double pts) {
        if (project == null) {
            return -1;
        }

        // The whole project is serialized for each lookup, so calling this per frame costs a full
        // encode each time. A null project returns -1.
        return getTrackAssetIndexByPtsNative(MessageNano.toByteArray(project), pts);
    }

    public static TrackAsset getCurrentTrackAsset(VideoEditorProject project, double pts) {
        if (project != null && project.trackAssets != null) {
            int trackIndex = getTrackAssetIndexByPts(project, pts);
            // The native index is bounds-checked, so an out-of-range or -1 result yields null
            // instead of throwing.
            if (trackIndex >= 0 && trackIndex < project.trackAssets.length) {
                return project.trackAssets[trackIndex];
            }
        }
        return null;
    }

    public static ProbedStream getSubAssetProbedStream(SubAsset subAsset) {
        if (subAsset == null) {
            return null;
        }
        // 为了兼容老版本，如果track.probedAssetFile == null，需要重新open一下文件。
        ProbedFile probedFile = subAsset.probedAssetFile;
        // Same reopen fallback as getTrackAssetProbedStream, via openSubAsset. The reopened data
        // is not saved on subAsset.
        if (probedFile == null) {
            try {
                SubAsset newSubAsset = openSubAsset(subAsset.assetPath);
                probedFile = newSubAsset.probedAssetFile;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (EditorSdk2InternalErrorException e) {
                e.printStackTrace();
                return null;
            }
        }
        if (probedFile == null || probedFile.streams == null || probedFile.videoStreamIndex < 0 ||
                probedFile.streams.length <= probedFile.videoStreamIndex) {
            return null;
        }
        return probedFile.streams[probedFile.videoStreamIndex];
    }

    public static int getSubAssetWidth(SubAsset subAsset) {
        ProbedStream probedStream = getSubAssetProbedStream(subAsset);
        if (probedStream == null) return 0;
        // Sub assets have no user rotation, so only the stream rotation picks the side. -90 % 180
        // is -90, which is nonzero, so negative quarter turns still swap.
        return probedStream.rotation % 180 == 0 ?
                getStreamAlignedWidth(probedStream) : getStreamAlignedHeight(probedStream);
    }


    public static int getSubAssetHeight(SubAsset subAsset) {
        ProbedStream probedStream = getSubAssetProbedStream(subAsset);
        if (probedStream == null) return 0;
        return probedStream.rotation % 180 == 0 ?
                getStreamAlignedHeight(probedStream) : getStreamAlignedWidth(probedStream);
    }

    public static ProbedStream getAnimatedSubAssetProbedStream(AnimatedSubAsset animatedSubAsset) {
        if (animatedSubAsset == null) {
            return null;
        }
        // 为了兼容老版本，如果track.probedAssetFile == null，需要重新open一下文件。
        ProbedFile probedFile = animatedSubAsset.probedAssetFile;
        if (probedFile == null) {
            try {
                // Reopens through openAnimatedSubAsset; again, the result is not written back.
                AnimatedSubAsset newSubAsset = openAnimatedSubAsset(animatedSubAsset.assetPath);
                probedFile = newSubAsset.probedAssetFile;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (EditorSdk2InternalErrorException e) {
                e.printStackTrace();
                return null;
            }
        }
        if (probedFile == null || probedFile.streams == null || probedFile.videoStreamIndex < 0 ||
                probedFile.streams.length <= probedFile.videoStreamIndex) {
            return null;
        }
        return probedFile.streams[probedFile.videoStreamIndex];
    }

    public static int getAnimatedSubAssetWidth(AnimatedSubAsset animatedSubAsset) {
        ProbedStream probedStream = getAnimatedSubAssetProbedStream(animatedSubAsset);
        if (probedStream == null) return 0;
        // Same rotation rule as getSubAssetWidth.
        return probedStream.rotation % 180 == 0 ?
                getStreamAlignedWidth(probedStream) : getStreamAlignedHeight(probedStream);
    }


    public static int getAnimatedSubAssetHeight(AnimatedSubAsset animatedSubAsset) {
        ProbedStream probedStream = getAnimatedSubAssetProbedStream(animatedSubAsset);
        if (probedStream == null) return 0;
        return probedStream.rotation % 180 == 0 ?
                getStreamAlignedHeight(probedStream) : getStreamAlignedWidth(probedStream);
    }

    /* Single image project */

    public static String getFileNameExtensionName(String filename) {
        // Uses the last dot anywhere in the string. For example, clip.MP4 gives mp4, and a name
        // with no dot gives the empty string.
        int dotIndex = filename.lastIndexOf(".");
        if (dotIndex != -1) {
            return filename.substring(dotIndex + 1).toLowerCase();
        }
        return "";
    }

    public static boolean isMediaCodecConfig(String config) {
        return config != null && (config.startsWith("mcs") || config.startsWith("mcbb"));
    }

    public static boolean isSingleImagePath(String filePath) {
        File file = new File(filePath);
        String name = file.getName();
        // Only the file name part is inspected, so dots in folder names are ignored. A name
        // without a dot is compared whole, so a file named just jpg counts as an image.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        boolean isImageExt = ext.equals("jpg") || ext.equals("png") || ext.equals("gif") || ext.equals("jpeg")
                || ext.equals("bmp") || ext.equals("webp") || ext.equals("heic") || ext.equals("heif");
        // Any path containing %d is never treated as a single image, whatever its extension.
        return!filePath.contains("%d") && isImageExt;
    }

    public static boolean isSingleImageProject(VideoEditorProject project) {
        // True only for exactly one track that is not flagged as a photo movie and whose path has
        // an image extension. This decides the 1080p versus 720p limits in getShortEdgeLimit and
        // getLongEdgeLimit.
        return project != null
                && project.trackAssets != null
                && project.trackAssets.length == 1
                && !project.isKwaiPhotoMovie
                && EditorSdk2Utils.isSingleImagePath(project.trackAssets[0].assetPath);
    }

    /* Misc */

    public static void saveAssetsToSdCard(AssetManager assets, String targetPath) throws IOException {
        // Defaults to overwriting existing files and copying files up to ten folder levels deep.
        saveAssetsToSdCard(assets, targetPath, true, 10);
    }

    public static void saveAssetsToSdCard(AssetManager assets, String targetPath, boolean override, int maxDepth) throws IOException {
        File dstFolder = new File(targetPath);
        if (!dstFolder.exists()) {
            // Only a missing folder that cannot be created throws; an existing path is used as is.
            if (!dstFolder.mkdirs()) {
                throw new IOException("Unable to create SDK assets folder");
            }
        }

        // Creates .nomedia as a directory inside targetPath.
        File nomediaFolder = new File(targetPath, ".nomedia");
        nomediaFolder.mkdirs();

        // The asset root is the editorsdk folder, so the copy lands in targetPath/editorsdk.
        copyAssetsToDirectory(assets, ANDROID_RESOURCE_PATH_SUBDIR, dstFolder.getAbsolutePath(), override, maxDepth);
    }

    @Deprecated
    public static boolean shouldBeTranscodedToEditor(VideoEditorProject project, int width, int height) {
        // Keeps the original-resolution switch off.
        return shouldBeTranscodedToEditor(project, width, height, false);
    }

    public static boolean shouldBeTranscodedToEditor(VideoEditorProject project, int width, int height, boolean transCodeOriginResolution) {
        // Returns false when there is nothing to inspect: no project, no tracks, a null first
        // track or an empty path. Only the first track is ever checked.
        if (project == null || project.trackAssets == null || project.trackAssets.length == 0) {
            // Exception case, no asset in the project.
            return false;
        }

        TrackAsset track = project.trackAssets[0];
        if (track == null || TextUtils.isEmpty(track.assetPath)) {
            return false;
        }

        // Without a probe result, the first track is reopened into a local copy and the project
        // itself is not updated. An open failure is logged and treated as no transcode needed.
        if (track.probedAssetFile == null) {
            try {
                track = openTrackAsset(track.assetPath);
            } catch (IOException | EditorSdk2InternalErrorException e) {
                EditorSdkLogger.e("EditorSdk2Utils", "error while opening track asset: " + track.assetPath, e);
                return false;
            }
        }

        ProbedStream stream = getTrackAssetProbedStream(track);
        if (stream == null) {
            return false;
        }

        int trackWidth = getStreamAlignedWidth(stream);
        int trackHeight = getStreamAlignedHeight(stream);

        // Comparing min and max edges makes rotation irrelevant, since a rotated stream swaps
        // width and height but keeps both edges.
        int trackMinEdge = Math.min(trackWidth, trackHeight);
        int trackMaxEdge = Math.max(trackWidth, trackHeight);

        // The caller's size is capped by the project limits. For example, a 720p project with
        // width 1280 and height 720 gives limits 720 and 1280, so a 1920 by 1080 track transcodes
        // because 1080 exceeds 720.
        int minEdgeLimit = Math.min(Math.min(width, height), getShortEdgeLimit(project));
        int maxEdgeLimit = Math.min(Math.max(width, height), getLongEdgeLimit(project));

        int heightLimit = minEdgeLimit;
        // With original resolution requested, both limits become 5000, so only tracks with an edge
        // above 5000 need transcoding; 4096 by 2160 does not.
        if (transCodeOriginResolution) {
            heightLimit = 5000;
            maxEdgeLimit = 5000;
        }

        return trackMinEdge > heightLimit || trackMaxEdge > maxEdgeLimit;
    }

    /**
     * 是否需要把被编辑的视频转码
     *
     * @param project 要进行检查的工程文件
     * @param exportOptions 导出参数
     * @return 返回是否可以跳过转码 true:表示可以跳过 false:不可跳过
     */
    public static boolean willTranscodeSkip(VideoEditorProject project, ExportOptions exportOptions) {
        return willTranscodeSkipNative(MessageNano.toByteArray(project), MessageNano.toByteArray(exportOptions));
    }

    /**
     * 设置自定义 Media Codec Decoder
     *
     * @param config Media Codec Decoder 配置
     */
    public static void setAndroidDecoderConfig(AndroidDecoderConfig config) {
        setAndroidDecoderConfigNative(MessageNano.toByteArray(config));
    }

    public static void newDefaultEditSession() {
        newDefaultEditSessionNative(null);
    }

    public static void newDefaultEditSession(VideoEditorSessionConfig config) {
        newDefaultEditSessionNative(MessageNano.toByteArray(config));
    }

    public static void releaseCurrentEditSession() {
        releaseCurrentEditSessionNative();
    }

    public static void deleteAllTempFiles(Context context) {
        // Native deletion is scoped to the context's cache directory, the same folder
        // initNativeLibraries sets as the temp path.
        String tmpCacheDir = context.getCacheDir().getAbsolutePath();
        deleteAllTempFilesNative(tmpCacheDir);
    }

    public static RenderPosDetail renderPosDetailOfRenderPos(VideoEditorProject project, double pts) throws EditorSdk2InternalErrorException {
        // Both render detail methods share one shape: native code answers with a serialized
        // private detail that is wrapped in RenderPosDetailImpl. Any exception, including one from
        // the wrapper's constructor, becomes EditorSdk2InternalErrorException.
        byte[] protoBufAlloc = renderPosDetailOfRenderPosNative(MessageNano.toByteArray(project), pts);
        try {
            PrivateRenderPosDetail projectDetail = PrivateRenderPosDetail.parseFrom(protoBufAlloc);
            return new RenderPosDetailImpl(projectDetail);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EditorSdk2InternalErrorException("Error parsing project from protobuf!", e);
        } catch (Exception e) {
            throw new EditorSdk2InternalErrorException("Error renderPosDetailOfRenderPos!", e);
        }
    }

    public static RenderPosDetail renderPosDetailOfPlaybackPts(VideoEditorProject project, double pts) throws EditorSdk2InternalErrorException {
        // Differs from renderPosDetailOfRenderPos only in the native method called; the error
        // message texts are the same.
        byte[] protoBufAlloc = renderPosDetailOfPlaybackPtsNative(MessageNano.toByteArray(project), pts);
        try {
            PrivateRenderPosDetail projectDetail = PrivateRenderPosDetail.parseFrom(protoBufAlloc);
            return new RenderPosDetailImpl(projectDetail);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EditorSdk2InternalErrorException("Error parsing project from protobuf!", e);
        } catch (Exception e) {
            throw new EditorSdk2InternalErrorException("Error renderPosDetailOfRenderPos!", e);
        }
    }

    /**
     * 将PreviewSizeLimitation转换
     * @param width 原始预览分辨率的宽
     * @param height 原始预览分辨率的高
     * @param previewSizeLimitation  预览分辨率限制枚举
     * @return  限制后的宽
     */
    public static int getLimitedWidth(int width, int height, PreviewSizeLimitation previewSizeLimitation) {
        // Non-positive sizes come back unchanged. DEFAULT and 720P both pick the 720p limits; only
        // 1080P picks the larger pair. For example, 2560 by 1440 gives 1280 under 720P and 1920
        // under 1080P.
        if (width <= 0 || height <= 0)
            return width;
        return limitWidthAndHeight(width, height,
                previewSizeLimitation == PreviewSizeLimitation.PREVIEW_SIZE_LIMITATION_1080P ? PROJECT_MAX_OUTPUT_SHORT_EDGE_1080P : PROJECT_MAX_OUTPUT_SHORT_EDGE_720P,
                previewSizeLimitation == PreviewSizeLimitation.PREVIEW_SIZE_LIMITATION_1080P ? PROJECT_MAX_OUTPUT_LONG_EDGE_1080P : PROJECT_MAX_OUTPUT_LONG_EDGE_720P,
                2, 2).first;
    }

    /**
     * 将PreviewSizeLimitation转换
     * @param width 原始预览分辨率的宽
     * @param height 原始预览分辨率的高
     * @param previewSizeLimitation  预览分辨率限制枚举
     * @return  限制后的高
     */
    public static int getLimitedHeight(int width, int height, PreviewSizeLimitation previewSizeLimitation) {
        // Height counterpart: 2560 by 1440 gives 720 under 720P and 1080 under 1080P.
        if (width <= 0 || height <= 0)
            return height;
        return limitWidthAndHeight(width, height,
                previewSizeLimitation == PreviewSizeLimitation.PREVIEW_SIZE_LIMITATION_1080P ? PROJECT_MAX_OUTPUT_SHORT_EDGE_1080P : PROJECT_MAX_OUTPUT_SHORT_EDGE_720P,
                previewSizeLimitation == PreviewSizeLimitation.PREVIEW_SIZE_LIMITATION_1080P ? PROJECT_MAX_OUTPUT_LONG_EDGE_1080P : PROJECT_MAX_OUTPUT_LONG_EDGE_720P,
                2, 2).second;
    }

    public static void limitBitmapOptionsWidthAndHeight(BitmapFactory.Options options, int shortEdgeLimit, int longEdgeLimit, boolean alignToEven) {
        // Even alignment rounds each side up to even. Without it, align 1 leaves the scaled sides
        // untouched and logs nothing. The options' out sizes are overwritten in place.
        int align = alignToEven ? 2 : 1;
        Pair<Integer, Integer> limitedSize = limitWidthAndHeight(options.outWidth, options.outHeight, shortEdgeLimit, longEdgeLimit, align, align);
        options.outWidth = limitedSize.first;
        options.outHeight = limitedSize.second;
    }

    /**
     * Scales a size down, keeping its aspect, until the short edge fits shortEdgeLimit and the
     * long edge fits longEdgeLimit; it never scales up. The smaller of the two ratios is used. For
     * example, 2560 by 1440 with limits 1080 and 2400 gives min(0.75, 0.9375), so 1920 by 1080.
     * Sizes already inside both limits pass through unchanged before alignment.
     */
    public static Pair<Integer, Integer> limitWidthAndHeight(int width, int height, int shortEdgeLimit, int longEdgeLimit, int widthAlign, int heightAlign) {
        int shortEdge = Math.min(width, height);
        int longEdge = Math.max(width, height);
        int limitedWidth;
        int limitedHeight;
        if (shortEdge <= shortEdgeLimit && longEdge <= longEdgeLimit) {
            limitedWidth = width;
            limitedHeight = height;
        } else {
            // scale down so that both edges fit their limits
            double scale = Math.min((double) shortEdgeLimit / shortEdge, (double) longEdgeLimit / longEdge);
            // Truncation toward zero can make a side odd, which the alignment step below corrects.
            limitedWidth = (int) (width * scale);
            limitedHeight = (int) (height * scale);
        }
        // Alignment applies only when both aligns are positive and even. A width align above 2
        // rounds the width up to its multiple, and then both sides are bumped to even. A height
        // align above 2 only serves as part of this check.
        if (widthAlign % 2 == 0 && heightAlign % 2 == 0 && widthAlign > 0 && heightAlign > 0) {
            if (widthAlign > 2) {
                int remainder = limitedWidth % widthAlign;
                if (remainder != 0) {
                    // align width up and recompute height from the original aspect ratio
                    limitedWidth += widthAlign - remainder;
                    // The height is recomputed from the original size with ceiling division. For
                    // example, 2000 by 1000 scaled to width 1000 with align 16 gets width 1008 and
                    // height ceil(1000 * 1008 / 2000) = 504.
                    limitedHeight = (height * limitedWidth + width - 1) / width;
                }
            }
            // Adding side % 2 turns an odd value into the next even one, such as 1081 into 1082,
            // and leaves even values alone.
            return new Pair<>(limitedWidth + limitedWidth % 2, limitedHeight + limitedHeight % 2);
        }
        // Reached for odd or non-positive aligns. The error is logged only when neither align is
        // 1, and the sizes are returned unaligned either way.
        if (widthAlign != 1 && heightAlign != 1) {
            EditorSdkLogger.e("EditorSdkUtils",
                    "alignment should be multiple of 2! width align: " + widthAlign + ", height align: " + heightAlign);
        }
        return new Pair<>(limitedWidth, limitedHeight);
    }

    public static RemuxTask newRemuxTask(Context context) {
        // Each call returns a separate task bound to the given context.
        return new RemuxTaskImpl(context);
    }

    public static void subAssetReplaceFile(SubAsset subAsset, String filePath) throws IOException, EditorSdk2InternalErrorException {
        // The new file is opened first, so a failing open throws before subAsset is changed. On
        // success the path, probe data and a fresh dataId are replaced together.
        SubAsset newSubAsset = openSubAsset(filePath);
        subAsset.probedAssetFile = newSubAsset.probedAssetFile;
        subAsset.assetPath = filePath;
        subAsset.dataId = getRandomID();
    }

    public static void animatedSubAssetReplaceFile(AnimatedSubAsset animatedSubAsset, String filePath) throws IOException, EditorSdk2InternalErrorException {
        // Like subAssetReplaceFile, but the assetId is also regenerated.
        AnimatedSubAsset newAnimatedSubAsset = openAnimatedSubAsset(filePath);
        animatedSubAsset.probedAssetFile = newAnimatedSubAsset.probedAssetFile;
        animatedSubAsset.assetPath = filePath;
        animatedSubAsset.dataId = getRandomID();
        animatedSubAsset.assetId = getRandomID();
    }

    public static int alignUp(int value, int align) {
        // Rounds up to a multiple of align with a bit mask, which requires align to be a power of
        // two. For example, alignUp(1001, 16) = 1016 & ~15 = 1008.
        return (value + align - 1) & ~(align - 1);
    }

    public static int alignDown(int value, int align) {
        // Clears the low bits, so alignDown(1001, 16) = 1000. align must be a power of two here as
        // well.
        return value & ~(align - 1);
    }

    /**
     * Finds an H.264 encoder-supported size near the original. Codec capability queries need API
     * 21, so older systems, a missing encoder or missing capabilities return null. A supported
     * original is returned as is. Otherwise the width is aligned (down if it exceeds the encoder's
     * upper width, up otherwise), and the height scaled to match is tried at both neighboring
     * alignments.
     */
    public static Size getSupportedExportSize(int originalWidth, int originalHeight) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        MediaCodecInfo encoderInfo = AssetFileCopier.getCodecInfo("video/avc");
        if (encoderInfo == null) {
            return null;
        }

        MediaCodecInfo.CodecCapabilities codecCapabilities = encoderInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        if (codecCapabilities == null) {
            return null;
        }

        MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
        if (videoCapabilities == null) {
            return null;
        }

        if (videoCapabilities.isSizeSupported(originalWidth, originalHeight)) {
            return new Size(originalWidth, originalHeight);
        }

        int widthAlignment = videoCapabilities.getWidthAlignment();
        int heightAlignment = videoCapabilities.getHeightAlignment();

        int upperBound = (int) videoCapabilities.getSupportedWidths().getUpper();

        float originalAspectRatio = (float) originalWidth / originalHeight;
        int alignedWidth;
        if (originalWidth > upperBound) {
            alignedWidth = alignDown(originalWidth, widthAlignment);
        } else {
            alignedWidth = alignUp(originalWidth, widthAlignment);
        }
        // Example: 1922 by 1080 with alignment 16 and an upper width of 1920. The width aligns
        // down to 1920 and the scaled height is 1080 * 1920 / 1922 = 1078, giving candidates 1088
        // and 1072.
        int scaledHeight = originalHeight * alignedWidth / originalWidth;
        int hUpalign = alignUp(scaledHeight, heightAlignment);
        int hDownalign = alignDown(scaledHeight, heightAlignment);
        // Continuing the example, 1920/1088 differs from 1.7796 by about 0.0149 and 1920/1072 by
        // about 0.0114. So 1072 is tried first, and 1088 only if 1072 is rejected.
        float UpalignAspectRatioDiff = Math.abs(originalAspectRatio - (float) alignedWidth / hUpalign);
        float DownalignAspectRatioDiff = Math.abs(originalAspectRatio - (float) alignedWidth / hDownalign);
        // try the aligned height closer to the original aspect ratio first, then the other one
        boolean preferUpalign = UpalignAspectRatioDiff < DownalignAspectRatioDiff;
        int preferredHeight = preferUpalign ? hUpalign : hDownalign;
        int fallbackHeight = preferUpalign ? hDownalign : hUpalign;
        if (videoCapabilities.isSizeSupported(alignedWidth, preferredHeight)) {
            return new Size(alignedWidth, preferredHeight);
        }
        if (videoCapabilities.isSizeSupported(alignedWidth, fallbackHeight)) {
            return new Size(alignedWidth, fallbackHeight);
        }
        // Null when neither height is supported at the aligned width.
        return null;
    }

    /**
     * An explicit output size wins when both sides are positive and is fitted to the project's
     * edge limits with even alignment. Otherwise the width native code stored in privateData is
     * returned, or 0 without it. For example, a 720p project with output 3200 by 1440 yields 1600.
     */
    public static int getComputedWidth(VideoEditorProject project) {
        int computedWidth;
        int computedHeight;
        if (project != null && project.privateData != null) {
            computedWidth = project.privateData.computedWidth;
            computedHeight = project.privateData.computedHeight;
        } else {
            computedWidth = 0;
            computedHeight = 0;
        }

        if (project != null && project.projectOutputWidth > 0 && project.projectOutputHeight > 0) {
            return limitWidthAndHeight(project.projectOutputWidth, project.projectOutputHeight, getShortEdgeLimit(project), getLongEdgeLimit(project), 2, 2).first;
        }
        return computedWidth;
    }

    /**
     * Height counterpart of getComputedWidth; the same 3200 by 1440 output yields 720.
     */
    public static int getComputedHeight(VideoEditorProject project) {
        int computedWidth;
        int computedHeight;
        if (project != null && project.privateData != null) {
            computedWidth = project.privateData.computedWidth;
            computedHeight = project.privateData.computedHeight;
        } else {
            computedWidth = 0;
            computedHeight = 0;
        }
        if (project != null && project.projectOutputWidth > 0 && project.projectOutputHeight > 0) {
            return limitWidthAndHeight(project.projectOutputWidth, project.projectOutputHeight, getShortEdgeLimit(project), getLongEdgeLimit(project), 2, 2).second;
        }
        return computedHeight;
    }

    public static double getComputedFps(VideoEditorProject project) {
        // Both this and getComputedDuration return the value native code left in privateData, or
        // 0.0 when the project or that data is missing.
        if (project != null && project.privateData != null) {
            return project.privateData.computedFps;
        }

        return 0.0;
    }

    public static double getComputedDuration(VideoEditorProject project) {
        if (project != null && project.privateData != null) {
            return project.privateData.computedDuration;
        }

        return 0.0;
    }


    /**
     * Kept only for compatibility; nothing in this class fills its fields.
     */
    @Deprecated
    public static final class AudioUnitAmplitudeInfo {
        public int averageAmplitude;
        public double timestamp;
    }

    @Deprecated
    public static List<AudioUnitAmplitudeInfo> getAudioWaveData(String videoAudioPath, double samplingFramesPerSecond) throws EditorSdk2InternalErrorException {
        // Always returns a new empty list; no audio is read.
        return new ArrayList<AudioUnitAmplitudeInfo>();
    }

    public static String getSDKVersion() {
        return getReleasedVersionNative();
    }

    public static String getVideoCacheDirectory() {
        return getVideoCacheDirectoryNative();
    }


    public static Bitmap resizeBitmap(Bitmap originalBitmap, int width, int height) {
        // Defaults the target config to ARGB_8888.
        return resizeBitmap(originalBitmap, width, height, Bitmap.Config.ARGB_8888);
    }


    public static Bitmap resizeBitmap(Bitmap originalBitmap, int width, int height, Bitmap.Config config) {
        if (originalBitmap == null) {
            return null;
        }

        // When size and config already match, the same instance is returned rather than a copy.
        // Callers must not recycle the original if they keep the result.
        if (originalBitmap.getWidth() == width && originalBitmap.getHeight() == height && originalBitmap.getConfig() == config) {
            return originalBitmap;
        }

        // Otherwise the whole source is stretched into the new size without keeping its aspect
        // ratio. The original is left for the caller to manage.
        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, config);
        Rect rect = new Rect(0, 0, width, height);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(originalBitmap, null, rect, null);
        return scaledBitmap;
    }


    public static boolean hasAudioStreamByTrack(TrackAsset track) {
        if (track == null) return false; //param not valid

        ProbedFile probedFile = track.probedAssetFile;
        // Only probe data already on the track is consulted. Unlike the video stream helpers, a
        // missing probe result is not reopened and simply gives false.
        if (probedFile == null) return false;
        if (probedFile.audioStreamIndex < 0) {
            return false; //no audio stream
        }

        return true;
    }

    public static AssetLayoutInfo[] getAllAssetLayoutInfos(VideoEditorProject project) {
        // The 0 passed here equals PREVIEW_SIZE_LIMITATION_DEFAULT's value. A null native result
        // becomes an empty array, so callers can iterate without a null check.
        AssetLayoutInfo[] layoutInfos = getAllAssetLayoutInfosNative(MessageNano.toByteArray(project), 0);
        if (layoutInfos == null) {
            return new AssetLayoutInfo[0];
        }
        return layoutInfos;
    }

    public static AssetLayoutInfo[] getAllAssetLayoutInfos(VideoEditorProject project, PreviewSizeLimitation previewSizeLimitation) {
        // Passes the enum's numeric value, so previewSizeLimitation must be non-null.
        AssetLayoutInfo[] layoutInfos = getAllAssetLayoutInfosNative(MessageNano.toByteArray(project), previewSizeLimitation.getValue());
        if (layoutInfos == null) {
            return new AssetLayoutInfo[0];
        }
        return layoutInfos;
    }


    @NonNull
    public static EditorSdk2.Size getProjectResolutionUnlimit(EditorSdk2.VideoEditorProject project) {
        // Never returns null: a null project or an unparsable native result yields a new default
        // Size.
        EditorSdk2.Size size = new EditorSdk2.Size();
        if (project == null) {
            return size;
        }
        try {
            byte[] protoBufAlloc = getProjectResolutionUnlimitNative(MessageNano.toByteArray(project));
            return EditorSdk2.Size.parseFrom(protoBufAlloc);
        } catch (InvalidProtocolBufferNanoException e) {
            EditorSdkLogger.e("Unable to parse protobuf object, fatal error!!");
        }
        return size;
    }


    public static VideoEditorProject loadProject(VideoEditorProject project) throws EditorSdk2InternalErrorException {
        // The result is a newly parsed project. The argument is only serialized, so it is left as
        // it was.
        byte[] protoBufAlloc = loadProjectNative(MessageNano.toByteArray(project));

        try {
            return VideoEditorProject.parseFrom(protoBufAlloc);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EditorSdk2InternalErrorException("Unable to parse protobuf object", e);
        }
    }

    public static double getDisplayDuration(VideoEditorProject project) {
        if (project == null) {
            return 0.;
        }
        // A null project gives 0; otherwise native code computes the duration from the serialized
        // project.
        return getDisplayDurationNative(MessageNano.toByteArray(project));
    }

    /**
     * Fits the project's size into a box of maxOutputWidth by maxOutputHeight in either
     * orientation, never upscaling, then makes both sides even. project must be non-null, since
     * its output fields are read directly. Example: output 1442 by 2000 in a 721 by 1000 box
     * scales by 0.5 to 721 by 1000. 721 is odd, so the width becomes 722 and the height ceil(2000
     * * 722 / 1442) = 1002.
     */
    public static Pair<Integer, Integer> getExportSize(VideoEditorProject project, int maxOutputWidth, int maxOutputHeight) {
        int width = getComputedWidth(project);
        int height = getComputedHeight(project);

        // An explicit output size overrides the computed one and also bypasses the edge limits
        // that getComputedWidth applies.
        if (project.projectOutputWidth > 0 && project.projectOutputHeight > 0) {
            width = project.projectOutputWidth;
            height = project.projectOutputHeight;
        }

        double sx = Math.max(maxOutputWidth, maxOutputHeight) * 1.0 / Math.max(width, height);
        double sy = Math.min(maxOutputWidth, maxOutputHeight) * 1.0 / Math.min(width, height);
        double scale = Math.min(sx, sy);

        int outputWidth = width;
        int outputHeight = height;
        if (scale < 1.0) {
            // The width truncates while the height rounds up.
            outputWidth = (int)(width * scale);
            outputHeight = (int) Math.ceil(height * scale);
        }

        if (outputWidth % 2 != 0) {
            outputWidth = outputWidth + 2 - outputWidth % 2;
            outputHeight = (height * outputWidth + width - 1) / width;
        }

        // Final pass that evens out any remaining odd height.
        outputWidth = outputWidth + outputWidth % 2;
        outputHeight = outputHeight + outputHeight % 2;

        return new Pair<>(outputWidth, outputHeight);
    }

    public static byte[] getUserInfoFromSEI(String srcUrl) {
        if (srcUrl == null) {
            return null;
        }
        // A null URL returns null; otherwise the raw bytes come from native code.
        return getUserInfoFromSEINative(srcUrl);
    }



    public static double getVideoTrackDuration(String srcUrl) {
        return getVideoTrackDurationNative(srcUrl);
    }

    public static boolean shouldBeTranscodedToEditor(VideoEditorProject project) {
        // Passes the project's own limits as the target size, so the check reduces to those
        // limits.
        return shouldBeTranscodedToEditor(project, getShortEdgeLimit(project), getLongEdgeLimit(project));
    }

    public static boolean transitionTypeHasOverlayDuration(int transitionType) {
        return transitionTypeHasOverlayDurationNative(transitionType);
    }

    public static boolean projectHasPhotoMovieTransition(VideoEditorProject project) {
        // True only for a project flagged as a photo movie that has a parameter with a nonzero
        // transitionType.
        if (project == null || !project.isKwaiPhotoMovie || project.kwaiPhotoMovieParam == null ||
                project.kwaiPhotoMovieParam.transitionType == 0) {
            return false;
        }
        return true;
    }

    public static void updateResourcePathConfig(ResourcePathConfig config) {
        // A null config is ignored and nothing is sent.
        if (config != null) {
            setResourcePathConfigNative(MessageNano.toByteArray(config));
        }
    }

    public static ResourcePathConfig getResourcePathConfig() {
        try {
            // Returns null, after printing the stack trace, when the native bytes fail to parse.
            return ResourcePathConfig.parseFrom(getResourcePathConfigNative());
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static EditorSdk2.ColorFilterParam createColorFilterParam(int colorFilterType, double colorFilterIntensity) {
        return createColorFilterParam(colorFilterType, colorFilterIntensity, new String[0]);
    }

    public static EditorSdk2.ColorFilterParam createColorFilterParam(int colorFilterType, double colorFilterIntensity, String[] colorFilterResourceFiles) {
        EditorSdk2.ColorFilterParam colorFilterParam = new EditorSdk2.ColorFilterParam();
        colorFilterParam.type = colorFilterType;
        colorFilterParam.intensity = colorFilterIntensity;
        if (colorFilterResourceFiles != null) {
            // The resource list is copied, so later edits to the caller's array do not change the
            // param. A null list leaves the field at its default.
            colorFilterParam.resourceFiles = Arrays.copyOf(colorFilterResourceFiles, colorFilterResourceFiles.length);
        }
        colorFilterParam.id = getRandomID();
        return colorFilterParam;
    }

    /**
     * Each call stamps a fresh random id, as do the other create helpers that set an id.
     */
    public static EditorSdk2.BeautyFilterParam createBeautyFilterParam(int beautyType, int bright, int soft) {
        EditorSdk2.BeautyFilterParam beautyFilterParam;
        beautyFilterParam = new EditorSdk2.BeautyFilterParam();
        beautyFilterParam.type = beautyType;
        beautyFilterParam.soft = soft;
        beautyFilterParam.bright = bright;
        beautyFilterParam.id = getRandomID();
        return beautyFilterParam;
    }

    public static EditorSdk2.BeautyFilterParam createBeautyFilterParam(int beautyType, int bright, int soft, int quality) {
        EditorSdk2.BeautyFilterParam beautyFilterParam;
        beautyFilterParam = new EditorSdk2.BeautyFilterParam();
        beautyFilterParam.type = beautyType;
        beautyFilterParam.soft = soft;
        beautyFilterParam.bright = bright;
        beautyFilterParam.quality = quality;
        beautyFilterParam.id = getRandomID();
        return beautyFilterParam;
    }

    public static EditorSdk2.Color createRGBAColor(float r, float g, float b, float a) {
        EditorSdk2.Color color = new EditorSdk2.Color();
        color.red = r;
        color.green = g;
        color.blue = b;
        color.alpha = a;
        return color;
    }


    public static ProbedFile openFile(String filename) throws IOException, EditorSdk2InternalErrorException {
        // Returns the probed file description; error handling matches the create methods.
        byte[] protoBufAlloc = openFileNative(filename);

        OpenFileNativeReturnValue ret = null;
        try {
            ret = OpenFileNativeReturnValue.parseFrom(protoBufAlloc);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EditorSdk2InternalErrorException("Error parsing file from protobuf!", e);
        }

        if (ret.errorCode != 0) {
            throw new IOException("Open file failed with error code " + ret.errorCode);
        }

        return ret.file;
    }

    public static TrackAsset openTrackAsset(String filename, String audiofileName, EditorSdk2.InputFileOptions bfrOptions) throws IOException, EditorSdk2InternalErrorException {
        // Null options send null bytes to native code instead of an empty message.
        byte[] protoBufAlloc = openTrackAssetWithOptionsNative(filename, bfrOptions == null ? null : MessageNano.toByteArray(bfrOptions));

        OpenTrackAssetNativeReturnValue ret = null;
        try {
            ret = OpenTrackAssetNativeReturnValue.parseFrom(protoBufAlloc);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EditorSdk2InternalErrorException("Error parsing asset from protobuf!", e);
        }

        if (ret.errorCode != 0) {
            throw new IOException("Open asset failed with error code " + ret.errorCode);
        }

        // Any non-null audio name, even an empty one, is opened and attached;
        // createProjectWithBfrAndAudio, by contrast, skips empty names. A failing audio open
        // throws and discards the opened track.
        if (audiofileName != null) {
            ret.asset.assetAudioPath = audiofileName;
            ret.asset.probedAssetAudioFile = EditorSdk2Utils.openFile(audiofileName);
        }

        return ret.asset;
    }

    public static AudioAsset openAudioAsset(String audioFilePath) throws IOException, EditorSdk2InternalErrorException {
        byte[] protoBufAlloc = openAudioAssetNative(audioFilePath);

        OpenAudioAssetNativeReturnValue ret = null;
        try {
            ret = OpenAudioAssetNativeReturnValue.parseFrom(protoBufAlloc);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EditorSdk2InternalErrorException("Error parsing asset from protobuf!", e);
        }

        if (ret.errorCode != 0) {
            throw new IOException("Open asset failed with error code " + ret.errorCode);
        }

        return ret.asset;
    }

    public static AudioAsset openAudioAsset(String audioFilePath, double volume, boolean isRepeat) throws IOException, EditorSdk2InternalErrorException {
        // volume and isRepeat overwrite whatever native code returned for them.
        AudioAsset audioAsset = openAudioAsset(audioFilePath);
        audioAsset.volume = volume;
        audioAsset.isRepeat = isRepeat;
        return audioAsset;
    }

    public static TrackAsset openTrackAsset(String filename) throws IOException, EditorSdk2InternalErrorException {
        return openTrackAsset(filename, null, null);
    }

    public static SubAsset openSubAsset(String filename) throws IOException, EditorSdk2InternalErrorException {
        byte[] protoBufAlloc = openSubAssetNative(filename);
        OpenSubAssetNativeReturnValue ret = null;
        try {
            ret = OpenSubAssetNativeReturnValue.parseFrom(protoBufAlloc);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EditorSdk2InternalErrorException("Error parsing asset from protobuf!", e);
        }
        if (ret.errorCode != 0) {
            throw new IOException("Open asset failed with error code " + ret.errorCode);
        }
        return ret.asset;
    }

    public static AnimatedSubAsset openAnimatedSubAsset(String filename) throws IOException, EditorSdk2InternalErrorException {
        // Uses the same native call as openSubAsset but parses the bytes as an animated sub-asset
        // return value.
        byte[] protoBufAlloc = openSubAssetNative(filename);
        OpenAnimatedSubAssetNativeReturnValue ret = null;
        try {
            ret = OpenAnimatedSubAssetNativeReturnValue.parseFrom(protoBufAlloc);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EditorSdk2InternalErrorException("Error parsing asset from protobuf!", e);
        }
        if (ret.errorCode != 0) {
            throw new IOException("Open asset failed with error code " + ret.errorCode);
        }
        return ret.asset;
    }


    public static TimeRange createTimeRange(double start, double duration) {
        TimeRange timeRange = new TimeRange();
        timeRange.start = start;
        timeRange.duration = duration;
        // Each range gets its own random id, so two ranges with equal start and duration still
        // differ.
        timeRange.id = getRandomID();
        return timeRange;
    }

    public static Rational createRational(int num, int den) {
        Rational rat = new Rational();
        rat.num = num;
        rat.den = den;
        return rat;
    }

    public static InputFileOptions createDefaultBfrOptions() {
        // Default frame rate 20/1.
        InputFileOptions bfrOptions = new InputFileOptions();
        bfrOptions.frameRate = new Rational();
        bfrOptions.frameRate.num = 20;
        bfrOptions.frameRate.den = 1;
        return bfrOptions;
    }

    public static AssetTransform createIdentityTransform() throws EditorSdk2InternalErrorException {
        // The identity transform comes from native code rather than being built here, so its
        // defaults match the native side.
        byte[] protoBufAlloc = createIdentityTransformNative();
        try {
            return AssetTransform.parseFrom(protoBufAlloc);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EditorSdk2InternalErrorException("Unable to parse protobuf object", e);
        }
    }

    public static EditorSdk2.ExportOptions createDefaultExportOptions() throws EditorSdk2InternalErrorException {
        // Defaults are created by native code and parsed here; a parse failure throws.
        byte[] protoBufAlloc = createExportOptionsNative();
        try {
            EditorSdk2.ExportOptions options = EditorSdk2.ExportOptions.parseFrom(protoBufAlloc);
            return options;
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EditorSdk2InternalErrorException("Error parsing export options from protobuf!", e);
        }
    }

    public static FaceSmooth createFaceSmooth() {
        return com.kwai.video.editorsdk2.facesmooth.FaceSmoothFactory.create();
    }

    public static boolean hasBeautyFilterLibrary() {
        return beautyFilterLibraryEnabled;
    }


    /**
     * The effect keeps the given range object itself, so later changes to that range show up in
     * the effect.
     */
    public static VisualEffectParam createVisualEffectParam(int visualEffectType, TimeRange timeRange) {
        VisualEffectParam visualEffect = new VisualEffectParam();
        visualEffect.visualEffectType = visualEffectType;
        visualEffect.range = timeRange;
        visualEffect.id = EditorSdk2Utils.getRandomID();
        return visualEffect;
    }

    public static TouchEffectParam createTouchEffectParam(int touchEffectType, TimeRange timeRange) {
        TouchEffectParam touchEffect = new TouchEffectParam();
        touchEffect.touchEffectType = touchEffectType;
        touchEffect.range = timeRange;
        touchEffect.id = EditorSdk2Utils.getRandomID();
        return touchEffect;
    }

    /**
     * Sets time effect type 3 with no range.
     */
    public static TimeEffectParam createReverseTimeEffectParam() {
        TimeEffectParam timeEffectParam = new TimeEffectParam();
        timeEffectParam.timeEffectType = 3;
        timeEffectParam.id = EditorSdk2Utils.getRandomID();
        return timeEffectParam;
    }

    /**
     * Sets type 2 with the slow speed and range.
     */
    public static TimeEffectParam createSlowTimeEffectParam(TimeRange timeRange, double slowSpeed) {
        TimeEffectParam timeEffectParam = new TimeEffectParam();
        timeEffectParam.timeEffectType = 2;
        timeEffectParam.effectSlowSpeed = slowSpeed;
        timeEffectParam.range = timeRange;
        timeEffectParam.id = EditorSdk2Utils.getRandomID();
        return timeEffectParam;
    }

    /**
     * Sets type 1 with the repeat count and range.
     */
    public static TimeEffectParam createRepeatTimeEffectParam(TimeRange timeRange, int repeatTimes) {
        TimeEffectParam timeEffectParam = new TimeEffectParam();
        timeEffectParam.timeEffectType = 1;
        timeEffectParam.effectRepeatTimes = repeatTimes;
        timeEffectParam.range = timeRange;
        timeEffectParam.id = EditorSdk2Utils.getRandomID();
        return timeEffectParam;
    }

    public static KwaiPhotoMovieParam createKwaiPhotoMovieParam(int transitionType) {
        KwaiPhotoMovieParam kwaiPhotoMovieParam = new KwaiPhotoMovieParam();
        kwaiPhotoMovieParam.transitionType = transitionType;
        return kwaiPhotoMovieParam;
    }

    public static AudioFilterParam createAudioFilterParam(int audioChangeType, int audioEffectType, boolean enableDenoise) {
        AudioFilterParam audioFilterParam = new AudioFilterParam();
        audioFilterParam.id = EditorSdk2Utils.getRandomID();
        audioFilterParam.audioChangeType = audioChangeType;
        audioFilterParam.audioEffectType = audioEffectType;
        audioFilterParam.enableDenoise = enableDenoise;
        return audioFilterParam;
    }

    public static WesterosElreRixParam createWesterosElreRixParam(String resourcePath, TimeRange clippedRange) throws IOException {
        File file = new File(resourcePath);
        // The folder must exist, be a directory and contain params.txt; otherwise an IOException
        // names the missing piece.
        if (file.exists() == false || file.isDirectory() == false) {
            throw new IOException("face magic resource directory \"" + resourcePath + "\"not exist");
        }

        String indexFile = resourcePath + "/params.txt";
        file = new File(indexFile);
        if (file.exists() == false || file.isFile() == false) {
            throw new IOException("there is no \"params.txt\" under directory\"" + resourcePath + "\"");
        }

        WesterosElreRixParam param = new WesterosElreRixParam();
        param.assetDir = resourcePath;
        param.indexFile = indexFile;
        // A null clipped range leaves the field unset.
        if (clippedRange != null) {
            param.trackAssetTimeRange = clippedRange;
        }

        // params_720.txt is optional and is recorded only when present as a regular file.
        indexFile = resourcePath + "/params_720.txt";
        file = new File(indexFile);
        if (file.exists() == true && file.isFile() == true) {
            param.indexFile720 = indexFile;
        }
        return param;
    }

    public static WesterosBeautyFilterParam createWesterosBeautyFilterParam(float brightIntensity, float softenIntensity, Map<Integer , Float> deformParam) {
        WesterosBeautyFilterParam param = new WesterosBeautyFilterParam();
        param.brightIntensity = brightIntensity;
        param.softenIntensity = softenIntensity;
        // Each entry becomes a DeformParam keyed by its mode. deformParam must be non-null and
        // every value non-null, since values are unboxed to float.
        param.deformParams = new  HashMap<Integer, DeformParam>();
        for (Map.Entry<Integer, Float> egEntry: deformParam.entrySet()) {
            DeformParam deformParam1 = new DeformParam();
            deformParam1.mode = egEntry.getKey();
            deformParam1.intensity = egEntry.getValue();
            param.deformParams.put(deformParam1.mode, deformParam1);
        }
        return param;
    }

    public static long getRandomID() {
        // Sums wall-clock milliseconds, System.nanoTime and two random ints scaled by 129 and 5.
        // The value is not checked against IDs already issued.
        long timestamp = System.currentTimeMillis();
        long randomID = timestamp + System.nanoTime() + mRandom.nextInt() * 129 + mRandom.nextInt() * 5;

        return randomID;
    }

    /**
     * Also called by initNativeLibraries with the context's cache directory.
     */
    public static void setTempPath(String tempPath) {
        setTempPathNative(tempPath);
    }

    public static void deleteNativeContext(long context) {
        deleteNativeContextNative(context);
    }

    /**
     * The native methods below take serialized protobuf messages as byte arrays, and most return
     * serialized results for the wrappers above to parse. Calling any of them before
     * initNativeLibraries has loaded the JNI library throws UnsatisfiedLinkError.
     */
    public static native String getReleasedVersionNative();

    public static native int compareSDKVersionNative(String v1, String v2);

    public static native boolean willTranscodeSkipNative(byte[] project, byte[] exportOptions);

    public static native boolean transitionTypeHasOverlayDurationNative(int transitionType);

    /**
     * Receives the application context, or null when initialization had no context.
     */
    public static native void initJniNative(Context context);

    public static native int getTrackAssetIndexByPtsNative(byte[] projectBuffer, double pts);

    public static native void newDefaultEditSessionNative(byte[] config);

    public static native void releaseCurrentEditSessionNative();

    public static native void setTempPathNative(String tempPath);

    public static native void setDeviceTotalMemoryNative(long deviceTotalMemory);

    public static native void deleteAllTempFilesNative(String tempPath);

    public static native byte[] renderPosDetailOfRenderPosNative(byte[] project, double pts);

    public static native void setAndroidDecoderConfigNative(byte[] config);

    public static native void deleteNativeContextNative(long context);

    public static native byte[] renderPosDetailOfPlaybackPtsNative(byte[] project, double pts);

    public static native byte[] createIdentityTransformNative();

    public static native int calcVideoGopSizeNative(String filename);

    public static native byte[] createExportOptionsNative();

    public static native byte[] createProjectWithFileNative(String filename);

    public static native byte[] createProjectWithFileArrayNative(String[] filenames);


    public static native byte[] getProjectResolutionUnlimitNative(byte [] project);

    public static native byte[] createProjectWithFileAndOptionsNative(String filename, byte[] options);

    public static native byte[] openAudioAssetNative(String audioFilePath);

    public static native byte[] openFileNative(String filename);


    public static native byte[] openSubAssetNative(String filename);
    public static native byte[] openTrackAssetWithOptionsNative(String filename, byte[] options);

    public static native double getDisplayDurationNative(byte[] project);

    public static native void setResourcePathConfigNative(byte[] resourcePathConfig);

    public static native byte[] getResourcePathConfigNative();

    public static native byte[] getUserInfoFromSEINative(String srcUrl);

    public static native String getVideoCacheDirectoryNative();

    public static native byte[] loadProjectNative(byte[] project);

    public static native double getVideoTrackDurationNative(String srcUrl);

    public static native AssetLayoutInfo[] getAllAssetLayoutInfosNative(byte[] project, int previewSizeLimiation);

    /**
     * These two map numeric enhance filter types to the strings stored in the g_type and h_type
     * map entries.
     */
    public static native String getGrayFromType(int type);

    public static native String getDehazeFromType(int type);

    /**
     * Writes the converted pixels directly into the supplied bitmap.
     */
    public static native void convertCpuDataFrameToBitmapNative(int rotation, ByteBuffer[] data, int[] linesize, Bitmap bitmap);


    /**
     * Filled by native code for getAllAssetLayoutInfos, with insets and full scale factors for
     * each asset.
     */
    public static final class AssetLayoutInfo {
        public double leftInset;
        public double rightInset;
        public double topInset;
        public double bottomInset;
        public double fullScaleX;
        public double fullScaleY;
    }

    /**
     * value is the number passed to native layout queries. DEFAULT's 0 matches the constant used
     * by the single-argument getAllAssetLayoutInfos.
     */
    public enum PreviewSizeLimitation
    {
        PREVIEW_SIZE_LIMITATION_DEFAULT(0),
        PREVIEW_SIZE_LIMITATION_720P(1),
        PREVIEW_SIZE_LIMITATION_1080P(2),;

        public int value;
        PreviewSizeLimitation(int value){
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

}
