package app.lyric;

import app.base.slot.Slot;

import java.util.Map;

/**
 * Only name keys the shared cache. The path just tells the parser which file to read.
 */
public class LyricKey implements Slot<LyricDocument> {

    // Parsed lyrics, keyed by music name
    public static final Map<String, LyricDocument> cache = new androidx.collection.ArrayMap<>();

    public String name;

    public LyricKey(String str, String str2) {
        this.name = str;
        this.path = str2;
    }

    public String path;

}
