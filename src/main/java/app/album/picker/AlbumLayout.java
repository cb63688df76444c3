package app.album.picker;

/**
 * The layout resource ids of the album picker screens; each field is the R.layout id of the same
 * name.
 */
public final class AlbumLayout {

    public static final int fragment_album_dir = R.layout.fragment_album_dir;
    public static final int fragment_album_select = R.layout.fragment_album_select;
    public static final int item_album_dir = R.layout.item_album_dir;
    public static final int item_album_media = R.layout.item_album_media;
    public static final int item_album_media_camera = R.layout.item_album_media_camera;
    public static final int item_album_select = R.layout.item_album_select;
    public static final int item_album_select_auto = R.layout.item_album_select_auto;
}
