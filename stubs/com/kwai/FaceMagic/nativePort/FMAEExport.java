// Stand-in for the face-magic AE template engine's exporter (native, not served by any registry).
// Without the native engine no AE project can be opened: create reports that by returning null,
// which the app's render path already handles (frames pass through without the template layer).
// An instance only keeps the state its methods are asked about.
package com.kwai.FaceMagic.nativePort;

public class FMAEExport {

    /** Key the AE project files were encrypted with. */
    public enum DecryptKey {
        None, Preset_1, Preset_2, Preset_3, Preset_4, Preset_5
    }

    private final FMAEAssetsManager assetsManager = new FMAEAssetsManager();
    private final float[] visibleTime = new float[]{0f, 0f};
    private float currentTime;
    private int result;
    private boolean released;

    FMAEExport() {
    }

    /** Opens the AE project at projectPath; null when it cannot be opened (always, without the engine). */
    public static FMAEExport create(String projectPath, String thumbPath, DecryptKey key) {
        return null;
    }

    public FMAEAssetsManager assetsManager() {
        return released ? null : assetsManager;
    }

    /** Start and end of the project's visible time, in seconds. */
    public float[] visibleTime() {
        return visibleTime;
    }

    /** Moves the project to time (seconds), clamped to its visible time. */
    public void updateTo(float time) {
        currentTime = Math.max(visibleTime[0], Math.min(time, visibleTime[1]));
    }

    /** Renders the current frame; the stand-in draws nothing and reports success (0). */
    public void render() {
        result = released ? -1 : 0;
    }

    public int getResult() {
        return result;
    }

    public void release() {
        released = true;
    }
}
