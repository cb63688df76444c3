/*
 * Recorder backed by the platform MediaRecorder. Its stopRecording tears down that recorder, tells
 * the states listener, and then completes the pending RecordingCallback with the output path.
 */
package app.camera.recorder;

import app.camera.sdk.proto.DaenerysConfig;
import app.camera.proto.RecordingResult;

import android.media.MediaRecorder;

import com.kwai.camerasdk.log.Log;

public class AndroidMediaRecorder implements Recorder {

    public MediaRecorder mediaRecorder;
    public RecorderStatesListener statesListener;
    public RecordingCallback recordingCallback;
    public String outputPath;
    public boolean recording = false;

    /**
     * The options argument is neither stored nor read.
     */
    public AndroidMediaRecorder(DaenerysConfig options) {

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

    @Override
    public void stopRecording(boolean flag) {
        Log.i("AndroidMediaRecorderImpl", "stopRecording");
        // stop comes before release, and the field is cleared so a second stopRecording skips this
        // block.
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }

        if (statesListener != null) {
            statesListener.onStopRecordingVideo();
        }

        if (recordingCallback != null) {
            RecordingResult.Builder resultBuilder = RecordingResult.DEFAULT_INSTANCE.toBuilder();
            String path = outputPath;
            resultBuilder.copyOnWrite();
            RecordingResult.setOutputPath(resultBuilder.instance, path);

            // The callback is cleared before it runs, so a repeat stop or a re-entrant call from
            // onComplete cannot complete it twice; recording is reset only on this path.
            RecordingCallback callback = recordingCallback;
            recordingCallback = null;
            recording = false;
            // Reports code 0 and an empty message, with outputPath copied into the result.
            callback.onComplete(0, "", resultBuilder.build());
        }
    }
}
