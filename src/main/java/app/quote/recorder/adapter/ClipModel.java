/*
 * Plain mutable holder of one clip's row width and timing values, read by MusicClipAdapter.
 */
package app.quote.recorder.adapter;

public class ClipModel {
    public int width;
    public int maxDuration;
    public int start;
    public int end;
    public int pos;
}
