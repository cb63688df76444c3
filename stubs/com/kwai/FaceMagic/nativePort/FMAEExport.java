// Stand-in for the face-magic AE template engine's exporter (native, not served by any registry).
// It opens a template folder's asset list (assets.json, the list the app's test settings read) and
// the duration of the template config, and renders nothing: frames pass through without the
// template layer. A folder without assets.json cannot be opened (create gives null).
package com.kwai.FaceMagic.nativePort;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * Opens the AE project in the folder projectPath: one asset per entry of its assets.json (id,
     * file u + p, size w x h, replaceable, visibleTime as start/end pairs in seconds); the project
     * is visible from 0 to the settings' duration of the config at thumbPath, else to the last
     * asset's end. Null when the folder has no readable assets.json.
     */
    public static FMAEExport create(String projectPath, String thumbPath, DecryptKey key) {
        File list = new File(projectPath, "assets.json");
        if (!list.isFile()) {
            return null;
        }
        FMAEExport export = new FMAEExport();
        try {
            JSONArray items = new JSONArray(new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                FMAEAssetsManager.FMAEAssets asset = new FMAEAssetsManager.FMAEAssets();
                asset.refId = item.optString("id");
                asset.name = item.optString("u") + item.optString("p");
                asset.width = item.optInt("w");
                asset.height = item.optInt("h");
                asset.replaceable = item.optBoolean("replaceable");
                if (asset.name.endsWith(".mp4")) {
                    asset.type = FMAEAssetsManager.FMAEAssetsType.VIDEO;
                }
                // flat [start, end, start, end, ...] or nested [[start, end], ...]
                JSONArray times = item.optJSONArray("visibleTime");
                for (int t = 0; times != null && t < times.length(); t++) {
                    JSONArray pair = times.optJSONArray(t);
                    float[] range = pair != null ? new float[]{(float) pair.getDouble(0), (float) pair.getDouble(1)}
                            : new float[]{(float) times.getDouble(t), (float) times.getDouble(++t)};
                    asset.visibleTime.add(range);
                    export.visibleTime[1] = Math.max(export.visibleTime[1], range[1]);
                }
                export.assetsManager.assets().add(asset);
            }
        } catch (IOException | JSONException e) {
            return null;
        }
        try {
            String config = new String(Files.readAllBytes(new File(thumbPath).toPath()), StandardCharsets.UTF_8);
            JSONObject settings = new JSONObject(config).optJSONObject("settings");
            if (settings != null && settings.optDouble("duration", 0) > 0) {
                export.visibleTime[1] = (float) settings.optDouble("duration");
            }
        } catch (IOException | JSONException e) {
            // an encrypted config: the assets' ranges give the length
        }
        return export;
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
