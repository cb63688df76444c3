package app.camera.recorder;

import app.camera.proto.MediaOptions;
import app.camera.proto.RecordingResult;

import android.media.MediaRecorder;

import com.google.protobuf.GeneratedMessageLite;
import com.kwai.camerasdk.log.Log;

/**
 * Recorder backed by the platform MediaRecorder.
 */
public class AndroidMediaRecorder implements Recorder {

    public MediaRecorder mediaRecorder;
    public RecorderStatesListener statesListener;
    public RecordingCallback recordingCallback;
    public String outputPath;
    public boolean recording = false;

    public AndroidMediaRecorder(MediaOptions options) {

    }

    @Override
    public boolean getIsRecording() {
        return recording;
    }

    @Override
    public void setStatesListener(RecorderStatesListener listener) {
        Log.i("AndroidMediaRecorderImpl", "setStatesListener");
        statesListener = listener;
    }

    @Override
    public boolean startRecordingWithConfig(RecordingConfig config, RecordingCallback callback) {

        recordingCallback = callback;
        String path = config.outputPath;

        return false;
    }

    /**
     * With no active MediaRecorder, this only notifies the listener and callback.
     */
    @Override
    public void stopRecording(boolean flag) {
        Log.i("AndroidMediaRecorderImpl", "stopRecording");
        if (mediaRecorder != null) {
            // MediaRecorder.stop throws if nothing was recorded. Release and the notifications
            // below are then skipped.
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }

        if (statesListener != null) {
            statesListener.onStopRecordingVideo();
        }

        if (recordingCallback != null) {
            GeneratedMessageLite.Builder resultBuilder =
                    (RecordingResult.Builder) RecordingResult.DEFAULT_INSTANCE.toBuilder();
            String path = outputPath;
            resultBuilder.copyOnWrite();
            RecordingResult.setOutputPath((RecordingResult) resultBuilder.instance, path);

            // The callback is cleared before onComplete runs. A second stopRecording, even one
            // made from inside onComplete, therefore reports nothing again.
            RecordingCallback callback = recordingCallback;
            recordingCallback = null;
            recording = false;
            // Code 0 and an empty message accompany the output path.
            callback.onComplete(0, "", (RecordingResult) resultBuilder.build());
        }
    }
}
