/*
 * Lets a caller read the tab strip's XML attributes: obtainStyledAttributes with
 * PagerSlidingTabStrip gives a TypedArray, and each index constant picks one attribute from it.
 */
package app.resource.ids;

import app.R;

/**
 * The styleable ids of the pager tab strip: the array is R.styleable.PagerSlidingTabStrip and each
 * index the R.styleable index of that attribute.
 */
public final class Styleables {
    /**
     * The same array object as R.styleable.PagerSlidingTabStrip, not a copy, so an element written
     * through either name shows through the other.
     */
    public static final int[] PagerSlidingTabStrip = R.styleable.PagerSlidingTabStrip;
    /**
     * Each index is a position within the PagerSlidingTabStrip array, valid only in a TypedArray
     * obtained with that same array.
     */
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = R.styleable.PagerSlidingTabStrip_pstsIndicatorColor;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight;
    public static final int PagerSlidingTabStrip_pstsIndicatorMarginBottom = R.styleable.PagerSlidingTabStrip_pstsIndicatorMarginBottom;
    public static final int PagerSlidingTabStrip_pstsIndicatorWidth = R.styleable.PagerSlidingTabStrip_pstsIndicatorWidth;
    public static final int PagerSlidingTabStrip_pstsIndicatorCornerRadius = R.styleable.PagerSlidingTabStrip_pstsIndicatorCornerRadius;
    public static final int PagerSlidingTabStrip_pstsTabNormalColor = R.styleable.PagerSlidingTabStrip_pstsTabNormalColor;
    public static final int PagerSlidingTabStrip_pstsTabSelectedColor = R.styleable.PagerSlidingTabStrip_pstsTabSelectedColor;
    public static final int PagerSlidingTabStrip_pstsTabSpaceMargin = R.styleable.PagerSlidingTabStrip_pstsTabSpaceMargin;
    public static final int PagerSlidingTabStrip_pstsTabSpaceMarginEdge = R.styleable.PagerSlidingTabStrip_pstsTabSpaceMarginEdge;

    private Styleables() {
    }
}
