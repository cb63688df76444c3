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
    /** The slot was given media of its own (an empty slot reuses another slot's media). */
    public boolean hasMedia;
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
    /** A fixed element of the template: it takes no media of its own. */
    public boolean isFixed;
    /** Face-change type and face detection flag copied from the template element. */
    public int faceChangeType;
    public int faceInfo;
    /** Edit state of the element in the list. */
    public int state;

    /**
     * A null textStyle counts as no text. Otherwise its isText flag decides.
     */
    public boolean hasText() {
        return textStyle != null && textStyle.isText;
    }
}
