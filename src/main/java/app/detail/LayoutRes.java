package app.detail;

/** Layouts of the video detail stream: its fragment, one stream item and the comment dialog. */
public final class LayoutRes {
    public static final int item_video_detail = app.R.layout.item_video_detail;
    public static final int fragment_video_stream = app.R.layout.fragment_video_stream;
    public static final int dialog_comment_container = app.R.layout.dialog_comment_container;

    private LayoutRes() {
    }
}
