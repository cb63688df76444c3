/*
 * Recording contract shared by AndroidMediaRecorder and RecorderWrapper: a state query, a
 * listener, and start and stop.
 */
package app.camera.recorder;

@SuppressWarnings("all")
public interface Recorder {

    boolean getIsRecording();

    void setStatesListener(RecorderStatesListener listener);

    boolean startRecordingWithConfig(RecordingConfig config, RecordingCallback callback);

    void stopRecording(boolean flag);
}
