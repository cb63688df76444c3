package app.crop;

/**
 * Layout resource ids of the crop screens; each field is the R.layout id of the same name.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int activity_image_crop = R.layout.activity_image_crop;
}
