/*
 * Gives the lyric views constant aliases for the RecordLyricView attribute array and its indexes,
 * for reading the TypedArray that obtainStyledAttributes returns for that array.
 */
package app.mv.lyric.core;

/**
 * The styleable attribute arrays and indexes of the lyric views; each field is the R.styleable
 * entry of the same name.
 */
public final class Styleable {

    /**
     * Pass this array to obtainStyledAttributes. Each index below addresses a slot in the
     * TypedArray it returns, so the indexes are only valid with this array.
     */
    public static final int[] RecordLyricView = app.R.styleable.RecordLyricView;
    /**
     * Read this index and the ones after it from the same TypedArray, each with a default for when
     * the attribute is not set.
     */
    public static final int RecordLyricView_lrcHighlightColor = app.R.styleable.RecordLyricView_lrcHighlightColor;
    public static final int RecordLyricView_lrcColor = app.R.styleable.RecordLyricView_lrcColor;
    public static final int RecordLyricView_lrcTextSize = app.R.styleable.RecordLyricView_lrcTextSize;
    public static final int RecordLyricView_lrcPadding = app.R.styleable.RecordLyricView_lrcPadding;
    public static final int RecordLyricView_lrcEnableGradient = app.R.styleable.RecordLyricView_lrcEnableGradient;
    public static final int RecordLyricView_lrcEnableStroke = app.R.styleable.RecordLyricView_lrcEnableStroke;
    public static final int RecordLyricView_lrcMaxLine = app.R.styleable.RecordLyricView_lrcMaxLine;
    public static final int RecordLyricView_topPaddingLine = app.R.styleable.RecordLyricView_topPaddingLine;
    public static final int RecordLyricView_lrcLayoutType = app.R.styleable.RecordLyricView_lrcLayoutType;
    public static final int RecordLyricView_lrcEnableKara = app.R.styleable.RecordLyricView_lrcEnableKara;
}
