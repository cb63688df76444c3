/*
 * Owns a MediaRecorderImpl and an AndroidMediaRecorder and forwards recording calls to current,
 * which starts as the MediaRecorderImpl; the states listener goes to both, so either can report.
 */
package app.camera.recorder;

import app.camera.sdk.proto.DaenerysConfig;

import com.kwai.camerasdk.mediarecorder.MediaRecorderImpl;

@SuppressWarnings("all")
public class RecorderWrapper implements Recorder {

    public MediaRecorderImpl mediaRecorderImpl;
    public AndroidMediaRecorder androidRecorder;

    /**
     * Start, stop and getIsRecording each use whatever this holds at call time, so a recording
     * begun on one recorder is stopped only if that recorder is still current.
     */
    public Recorder current;

    public RecorderWrapper(long cameraId, DaenerysConfig options) {
        mediaRecorderImpl = new MediaRecorderImpl(cameraId);
        androidRecorder = new AndroidMediaRecorder(options);
        current = mediaRecorderImpl;
    }

    @Override
    public boolean getIsRecording() {
        return current.getIsRecording();
    }

    @Override
    public void setStatesListener(RecorderStatesListener listener) {
        mediaRecorderImpl.setStatesListener(listener);
        androidRecorder.setStatesListener(listener);
    }

    @Override
    public boolean startRecordingWithConfig(RecordingConfig config, RecordingCallback callback) {
        return current.startRecordingWithConfig(config, callback);

    }

    @Override
    public void stopRecording(boolean flag) {
        current.stopRecording(flag);
    }
}
