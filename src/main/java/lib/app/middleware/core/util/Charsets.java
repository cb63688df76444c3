package lib.app.middleware.core.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset the middleware kits read and write files in. */
public final class Charsets {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
