// Stand-in for the editor engine's native library (libksvideorendersdkjni), whose JNI entry points
// EditorSdk2Utils declares. The JVM has no such library, so the entry points the app reaches do
// their work here: the edit session is kept as open with its config, and an audio file is opened
// by probing it with the platform's MediaMetadataRetriever. Nothing is decoded or drawn.
package com.kwai.video.editorsdk2;

import android.media.MediaMetadataRetriever;

import com.google.protobuf.nano.MessageNano;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Jni.OpenAudioAssetNativeReturnValue;

import java.io.File;

final class NativeEngine {
    /** The current edit session: open or not, and the config it was opened with (null: default). */
    static boolean editSessionOpen;
    static byte[] editSessionConfig;

    private NativeEngine() {
    }

    static void newDefaultEditSession(byte[] config) {
        editSessionOpen = true;
        editSessionConfig = config;
    }

    static void releaseCurrentEditSession() {
        editSessionOpen = false;
        editSessionConfig = null;
    }

    /** A missing file is error -1; otherwise the asset carries its path and probed duration. */
    static byte[] openAudioAsset(String path) {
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
}
