package app.editor.preview2;

/**
 * Sink type held by EditorLog, which casts it to LogBridge.Sink.
 */
public interface EditorLogSink {
}
