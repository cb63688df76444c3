/*
 * Runs the parser on its own path when called, so Observable.fromCallable reads the file only on
 * subscription.
 */
package app.lyric;

import java.util.concurrent.Callable;

public class LyricParseTask implements Callable<LyricDocument> {

    public final LrcParser parser;

    public LyricParseTask(LrcParser lrcParser) {
        this.parser = lrcParser;
    }

    @Override
    public LyricDocument call() throws Exception {
        return this.parser.parse(this.parser.path);
    }
}
