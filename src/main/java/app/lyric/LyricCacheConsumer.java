/*
 * Stores each parsed document in the shared cache under the key's music name, replacing any
 * earlier entry, so later loads skip parsing.
 */
package app.lyric;

import io.reactivex.functions.Consumer;

public class LyricCacheConsumer implements Consumer<LyricDocument> {

    public final LyricKey key;

    public LyricCacheConsumer(LyricKey lyricKey) {
        this.key = lyricKey;
    }

    @Override
    public void accept(LyricDocument lyricDocument) throws Exception {
        LyricKey.cache.put(this.key.name, lyricDocument);
    }
}
