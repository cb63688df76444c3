package app.image;

/**
 * Size (in pixels) to which an avatar image is resized before it is loaded: SMALL for list rows,
 * MIDDLE for cards and headers, BIG for the profile page.
 */
public enum AvatarSize {
    SMALL(72, 72),
    MIDDLE(144, 144),
    BIG(360, 360);

    private final int width;
    private final int height;

    AvatarSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
