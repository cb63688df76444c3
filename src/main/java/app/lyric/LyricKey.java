/*
 * Pairs a music name with a lyric path; only the name keys the static cache, so the path plays no
 * part in lookup.
 */
package app.lyric;

import app.base.slot.Slot;

import java.util.Map;

public class LyricKey implements Slot<LyricDocument> {

    // Parsed lyrics, keyed by music name
    public static final Map<String, LyricDocument> cache = new androidx.collection.ArrayMap<>();

    public String name;

    public LyricKey(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String path;

}
