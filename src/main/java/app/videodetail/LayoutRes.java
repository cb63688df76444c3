package app.videodetail;

/** Layouts of the video detail screens (single video, host-private and stream hosts). */
public final class LayoutRes {
    public static final int activity_video_detail = app.R.layout.activity_video_detail;
    public static final int activity_mv_video_detail = app.R.layout.activity_mv_video_detail;
    public static final int activity_video_detail_host_private = app.R.layout.activity_video_detail_host_private;

    private LayoutRes() {
    }
}
