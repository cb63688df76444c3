package app.media.player;

/**
 * What led to a playback: when and how the user entered it, the video, and extra JSON; carried by
 * the data source into the player options.
 */
public class ClickEventStats {
    public long mClickTime;
    public String mEnterAction;
    public String mVideoId;
    public String mExtra;
}
