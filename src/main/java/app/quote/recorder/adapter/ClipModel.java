package app.quote.recorder.adapter;

/**
 * Data for one clip row; end minus start is measured against duration.
 */
public class ClipModel {
    public int width;
    public int duration;
    public int start;
    public int end;
    public int pos;
}
