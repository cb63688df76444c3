package app.music;

/**
 * The layout resource ids of the music lists; each field is the R.layout id of the same name.
 */
public final class LayoutIds {

    public static final int fragment_base_recycler_view_with_swipe_refresh = R.layout.fragment_base_recycler_view_with_swipe_refresh;
    public static final int fragment_popluar_music_tab = R.layout.fragment_popluar_music_tab;
}
