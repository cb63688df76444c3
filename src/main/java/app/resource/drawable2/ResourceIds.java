/*
 * Collects the attribute arrays and index constants of eight styleable groups, to be passed to
 * obtainStyledAttributes and then to the TypedArray getters. Each group pairs one int[] with the
 * indexes that follow it, and an index means something only in a TypedArray obtained with its own
 * array. Every field is set from R.styleable when the class first loads.
 */
package app.resource.drawable2;

import app.R;

/**
 * The styleable ids of the shared custom widgets: each array is the R.styleable of the same name
 * and each index the R.styleable index of that attribute.
 */
public final class ResourceIds {

    /**
     * The same array object as R.styleable.FaceCircleProgressView, not a copy;
     * obtainStyledAttributes(attrs, FaceCircleProgressView) returns the TypedArray that the eight
     * indexes below read from. A getter returns the fallback passed to it when the XML leaves that
     * attribute out.
     */
    public static final int[] FaceCircleProgressView = R.styleable.FaceCircleProgressView;
    public static final int FaceCircleProgressView_arc_background_color = R.styleable.FaceCircleProgressView_arc_background_color;
    public static final int FaceCircleProgressView_arc_diameter = R.styleable.FaceCircleProgressView_arc_diameter;
    public static final int FaceCircleProgressView_background_color = R.styleable.FaceCircleProgressView_background_color;
    public static final int FaceCircleProgressView_blank_angle = R.styleable.FaceCircleProgressView_blank_angle;
    public static final int FaceCircleProgressView_border_width = R.styleable.FaceCircleProgressView_border_width;
    public static final int FaceCircleProgressView_progress_color_0 = R.styleable.FaceCircleProgressView_progress_color_0;
    public static final int FaceCircleProgressView_progress_color_1 = R.styleable.FaceCircleProgressView_progress_color_1;
    public static final int FaceCircleProgressView_start_angle = R.styleable.FaceCircleProgressView_start_angle;

    /**
     * The largest group here, with fifteen indexes; GradientRoundProgress_grp_max reads grp_max
     * only in a TypedArray obtained with this array, and in one obtained with another array it
     * lands on whatever attribute holds that position there.
     */
    public static final int[] GradientRoundProgress = R.styleable.GradientRoundProgress;
    public static final int GradientRoundProgress_grp_max = R.styleable.GradientRoundProgress_grp_max;
    public static final int GradientRoundProgress_grp_numSize = R.styleable.GradientRoundProgress_grp_numSize;
    public static final int GradientRoundProgress_grp_progressColor = R.styleable.GradientRoundProgress_grp_progressColor;
    public static final int GradientRoundProgress_grp_progressWidth = R.styleable.GradientRoundProgress_grp_progressWidth;
    public static final int GradientRoundProgress_grp_progress_color0 = R.styleable.GradientRoundProgress_grp_progress_color0;
    public static final int GradientRoundProgress_grp_progress_color1 = R.styleable.GradientRoundProgress_grp_progress_color1;
    public static final int GradientRoundProgress_grp_progress_color2 = R.styleable.GradientRoundProgress_grp_progress_color2;
    public static final int GradientRoundProgress_grp_progress_color3 = R.styleable.GradientRoundProgress_grp_progress_color3;
    public static final int GradientRoundProgress_grp_roundColor = R.styleable.GradientRoundProgress_grp_roundColor;
    public static final int GradientRoundProgress_grp_roundWidth = R.styleable.GradientRoundProgress_grp_roundWidth;
    public static final int GradientRoundProgress_grp_startAngle = R.styleable.GradientRoundProgress_grp_startAngle;
    public static final int GradientRoundProgress_grp_text = R.styleable.GradientRoundProgress_grp_text;
    public static final int GradientRoundProgress_grp_textColor = R.styleable.GradientRoundProgress_grp_textColor;
    public static final int GradientRoundProgress_grp_textShow = R.styleable.GradientRoundProgress_grp_textShow;
    public static final int GradientRoundProgress_grp_textSize = R.styleable.GradientRoundProgress_grp_textSize;

    /**
     * Five indexes; attributes with like names in other groups, such as
     * RectProgressView_back_ground_progress_color, are separate constants with their own
     * positions, each read only from its own array's TypedArray.
     */
    public static final int[] MvCustomAttrs = R.styleable.MvCustomAttrs;
    public static final int MvCustomAttrs_back_ground_normal_color = R.styleable.MvCustomAttrs_back_ground_normal_color;
    public static final int MvCustomAttrs_back_ground_press_color = R.styleable.MvCustomAttrs_back_ground_press_color;
    public static final int MvCustomAttrs_back_ground_round_radius = R.styleable.MvCustomAttrs_back_ground_round_radius;
    public static final int MvCustomAttrs_text_normal_color = R.styleable.MvCustomAttrs_text_normal_color;
    public static final int MvCustomAttrs_text_press_color = R.styleable.MvCustomAttrs_text_press_color;

    /**
     * Four indexes, a Color and a Text attribute each for rmtLess and rmtMore; one
     * obtainStyledAttributes call with this array serves all four.
     */
    public static final int[] ReadMoreTextView = R.styleable.ReadMoreTextView;
    public static final int ReadMoreTextView_rmtLessColor = R.styleable.ReadMoreTextView_rmtLessColor;
    public static final int ReadMoreTextView_rmtLessText = R.styleable.ReadMoreTextView_rmtLessText;
    public static final int ReadMoreTextView_rmtMoreColor = R.styleable.ReadMoreTextView_rmtMoreColor;
    public static final int ReadMoreTextView_rmtMoreText = R.styleable.ReadMoreTextView_rmtMoreText;

    /**
     * Six indexes, four of them numbered progress_color0 to progress_color3; these read nothing of
     * the GradientRoundProgress_grp_progress_color0 to 3 group, whose positions belong to a
     * different array.
     */
    public static final int[] RectProgressView = R.styleable.RectProgressView;
    public static final int RectProgressView_back_ground_progress_color = R.styleable.RectProgressView_back_ground_progress_color;
    public static final int RectProgressView_outlineWidth = R.styleable.RectProgressView_outlineWidth;
    public static final int RectProgressView_progress_color0 = R.styleable.RectProgressView_progress_color0;
    public static final int RectProgressView_progress_color1 = R.styleable.RectProgressView_progress_color1;
    public static final int RectProgressView_progress_color2 = R.styleable.RectProgressView_progress_color2;
    public static final int RectProgressView_progress_color3 = R.styleable.RectProgressView_progress_color3;

    /**
     * Five indexes, radius plus the four corner radii; TypedArray.hasValue with an index tells
     * whether the XML set that attribute at all, apart from the fallback a getter returns.
     */
    public static final int[] RoundAngleImageView = R.styleable.RoundAngleImageView;
    public static final int RoundAngleImageView_left_bottom_radius = R.styleable.RoundAngleImageView_left_bottom_radius;
    public static final int RoundAngleImageView_left_top_radius = R.styleable.RoundAngleImageView_left_top_radius;
    public static final int RoundAngleImageView_radius = R.styleable.RoundAngleImageView_radius;
    public static final int RoundAngleImageView_right_bottom_radius = R.styleable.RoundAngleImageView_right_bottom_radius;
    public static final int RoundAngleImageView_right_top_radius = R.styleable.RoundAngleImageView_right_top_radius;

    /**
     * Six indexes whose names match six of the GradientRoundProgress ones after the prefix, yet
     * they index a different array, so neither group's constants stand in for the other's.
     */
    public static final int[] RoundProgressView = R.styleable.RoundProgressView;
    public static final int RoundProgressView_rpv_max = R.styleable.RoundProgressView_rpv_max;
    public static final int RoundProgressView_rpv_progressColor = R.styleable.RoundProgressView_rpv_progressColor;
    public static final int RoundProgressView_rpv_progressWidth = R.styleable.RoundProgressView_rpv_progressWidth;
    public static final int RoundProgressView_rpv_roundColor = R.styleable.RoundProgressView_rpv_roundColor;
    public static final int RoundProgressView_rpv_roundWidth = R.styleable.RoundProgressView_rpv_roundWidth;
    public static final int RoundProgressView_rpv_startAngle = R.styleable.RoundProgressView_rpv_startAngle;

    /**
     * A one-attribute group still goes through obtainStyledAttributes and its index like the
     * larger ones.
     */
    public static final int[] RtlViewPager = R.styleable.RtlViewPager;
    public static final int RtlViewPager_enable_scrollable = R.styleable.RtlViewPager_enable_scrollable;

    /**
     * No instances; the static fields are all the class offers.
     */
    private ResourceIds() {
    }
}
