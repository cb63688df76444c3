/*
 * Per-tag flag, enabled on creation; the tag argument is not kept.
 */
package app.log;

public final class TagSwitch implements LogSink {
    public boolean enabled = true;

    public TagSwitch(String tag) {
    }
}
