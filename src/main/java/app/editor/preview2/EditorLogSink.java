/*
 * Empty marker type for the sink that EditorLog stores and casts.
 */
package app.editor.preview2;

public interface EditorLogSink {
}
