package app.videodetail;

/** Views of the video detail screens that their activities look up. */
public final class ViewIds {
    public static final int root_layout = app.R.id.root_layout;
    public static final int video_detail_container = app.R.id.video_detail_container;

    private ViewIds() {
    }
}
