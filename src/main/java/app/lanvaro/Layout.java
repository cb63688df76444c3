package app.lanvaro;

/**
 * The layout resource ids of the music-effect list; each field is the R.layout id of the same name.
 */
public final class Layout {

    public static final int fragment_music_effect_list = R.layout.fragment_music_effect_list;
    public static final int item_music_effect = R.layout.item_music_effect;
}
