// Stand-in for the native editor engine's JNI return messages: what its open/create calls hand back
// (an error code and the opened file, asset or project).
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class EditorSdk2Jni {
    private EditorSdk2Jni() {
    }

    public static final class CreateProjectNativeReturnValue extends EngineMessage {
        public int errorCode;
        public EditorSdk2.VideoEditorProject project;

        public static CreateProjectNativeReturnValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CreateProjectNativeReturnValue(), data);
        }
    }

    public static final class OpenFileNativeReturnValue extends EngineMessage {
        public int errorCode;
        public EditorSdk2.ProbedFile file;

        public static OpenFileNativeReturnValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenFileNativeReturnValue(), data);
        }
    }

    public static final class OpenTrackAssetNativeReturnValue extends EngineMessage {
        public int errorCode;
        public EditorSdk2.TrackAsset asset;

        public static OpenTrackAssetNativeReturnValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenTrackAssetNativeReturnValue(), data);
        }
    }

    public static final class OpenAudioAssetNativeReturnValue extends EngineMessage {
        public int errorCode;
        public EditorSdk2.AudioAsset asset;

        public static OpenAudioAssetNativeReturnValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenAudioAssetNativeReturnValue(), data);
        }
    }

    public static final class OpenSubAssetNativeReturnValue extends EngineMessage {
        public int errorCode;
        public EditorSdk2.SubAsset asset;

        public static OpenSubAssetNativeReturnValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenSubAssetNativeReturnValue(), data);
        }
    }

    public static final class OpenAnimatedSubAssetNativeReturnValue extends EngineMessage {
        public int errorCode;
        public EditorSdk2.AnimatedSubAsset asset;

        public static OpenAnimatedSubAssetNativeReturnValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenAnimatedSubAssetNativeReturnValue(), data);
        }
    }
}
