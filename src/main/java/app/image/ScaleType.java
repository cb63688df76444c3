package app.image;

/**
 * Width (in pixels) to which a cover image is resized before it is loaded; the height follows
 * from the cover's aspect ratio. SMALL fits thumbnails, MIDDLE the two-column grids, BIG a cover
 * that fills the screen width.
 */
public enum ScaleType {
    SMALL(240),
    MIDDLE(540),
    BIG(1080);

    private final int width;

    ScaleType(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
