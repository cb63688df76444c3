package app.playlist;

/**
 * The layout resource ids of the music picker screens; each field is the R.layout id of the same
 * name.
 */
public final class LayoutIds {

    public static final int activity_music = R.layout.activity_music;
    public static final int activity_music_choose = R.layout.activity_music_choose;
    public static final int activity_search_music = R.layout.activity_search_music;
    public static final int fragment_search_music = R.layout.fragment_search_music;
    public static final int popular_music = R.layout.popular_music;
}
