package app.model.sticker;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Implements Cloneable but does not override clone here.
 */
public class StickerConfig implements Serializable, Cloneable {

    public String maskId;
    public String maskName;
    public int sourceIndex;
    public int maskWidth;
    public int maskHeight;
    public int layer;
    public int startFrame;
    public int endFrame;
    public boolean visible;
    public boolean muted;
    public boolean looping;
    public boolean reversed;
    public TextStyle.FaceFraction anchorPosition;
    public File maskFile;
    public File alphaFile;
    public TextStyle textStyle;
    public TextStyle backupTextStyle;
    public List<float[]> pathPoints;
    /** The asset's visible ranges in the video, each {start, end} in seconds. */
    public List<float[]> visibleTime;
    public String tag;

    /**
     * A null textStyle counts as no text. Otherwise its isText flag decides.
     */
    public boolean hasText() {
        return textStyle != null && textStyle.isText;
    }
}
