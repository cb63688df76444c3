/*
 * Registers a new enabled TagSwitch the first time a tag is checked, so unknown tags read as
 * enabled.
 */
package app.log;

import java.util.concurrent.ConcurrentHashMap;

public class TagRegistry {
    public static ConcurrentHashMap<String, LogSink> switches = new ConcurrentHashMap<>();

    public static boolean isEnabled(String tag) {
        if (!switches.containsKey(tag)) {
            TagSwitch sw = new TagSwitch(tag);
            switches.put(tag, sw);
        }
        LogSink sink = switches.get(tag);
        if (sink != null) {
            return ((TagSwitch) sink).enabled;
        }
        return false;
    }
}
