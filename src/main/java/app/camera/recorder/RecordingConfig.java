/*
 * Mutable recording settings. The constructor takes only the output path and audio flag from its
 * arguments and defaults the rest: speed 1.0, rotation 0, not muted, start offset 0,
 * StabilizationLevel.kDefault, flag false, and width and height 0.
 */
package app.camera.recorder;

import app.camera.proto.StabilizationLevel;

@SuppressWarnings("all")
public class RecordingConfig {

    public String outputPath;
    public int width;
    public int height;
    public float speed;
    public int rotation;
    public boolean audioEnabled;
    public boolean muted;
    public long startOffset;
    public StabilizationLevel stabilizationMode;
    public boolean flag;

    public RecordingConfig(String outputPath, boolean audioEnabled) {
        speed = 1.0F;
        rotation = 0;
        muted = false;
        startOffset = 0L;
        stabilizationMode = StabilizationLevel.kDefault;
        flag = false;
        width = 0;
        height = 0;
        this.outputPath = outputPath;
        this.audioEnabled = audioEnabled;
    }

}
