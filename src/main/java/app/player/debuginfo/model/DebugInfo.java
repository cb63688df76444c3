package app.player.debuginfo.model;

import com.kwai.player.debuginfo.model.AppLiveQosDebugInfoNew;
import com.kwai.player.debuginfo.model.AppVodQosDebugInfoNew;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One poll of the player's debug info for the overlay: a live stream fills liveQosInfo, a VOD
 * source fills qos; config holds the input url and the options the player was built with.
 */
public class DebugInfo {
    public boolean isLive;
    public String sdkVersion;
    public AppVodQosDebugInfoNew qos;
    public AppLiveQosDebugInfoNew liveQosInfo;
    public Config config = new Config();

    /** The source and options the player was started with. */
    public static class Config {
        public String inputUrl;
        /** Option name to value, in the order the player set them. */
        public Map<String, Object> options = new LinkedHashMap<>();

        /** The options as "name: value" lines, one option a line. */
        public String getPrettySingleText() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> entry : options.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(entry.getKey()).append(": ").append(entry.getValue());
            }
            return sb.toString();
        }
    }
}
