package app.sdk.core.base.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset the SDK reads system files in. */
public final class Encodings {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private Encodings() {
    }
}
