package app.kit.widget;

import app.R;

/**
 * Styleable ids of the rounded image view: the array is R.styleable.RoundBitmapImageView and each
 * index the R.styleable index of that attribute.
 */
public final class Styleables {
    public static final int[] RoundBitmapImageView = R.styleable.RoundBitmapImageView;
    public static final int RoundBitmapImageView_corner = R.styleable.RoundBitmapImageView_corner;
    public static final int RoundBitmapImageView_topLeftCorner = R.styleable.RoundBitmapImageView_topLeftCorner;
    public static final int RoundBitmapImageView_topRightCorner = R.styleable.RoundBitmapImageView_topRightCorner;
    public static final int RoundBitmapImageView_bottomRightCorner = R.styleable.RoundBitmapImageView_bottomRightCorner;
    public static final int RoundBitmapImageView_bottomLeftCorner = R.styleable.RoundBitmapImageView_bottomLeftCorner;

    private Styleables() {
    }
}
