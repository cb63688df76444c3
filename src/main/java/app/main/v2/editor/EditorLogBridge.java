package app.main.v2.editor;

import app.editor.preview2.EditorLogSink;

/**
 * The shape an editor log destination takes: EditorLog and the benchmark log cast their sink to
 * Sink.
 */
public final class EditorLogBridge {
    private EditorLogBridge() {
    }

    /** Editor log destination: errors with their throwable, and warnings. */
    public interface Sink extends EditorLogSink {
        void error(String tag, String message, Throwable throwable);

        void warn(String tag, String message);
    }
}
