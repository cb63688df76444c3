/*
 * Holds the data for one media slot of a sticker template: its size, index, name, cache and result
 * files, and playback and load flags.
 */
package app.model.sticker;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class ModelFiles {

    @SerializedName("matting_flag")
    public int mattingFlag;
    public int width;
    public int height;
    public File cacheFile;
    public int index;
    public String name;
    public File resultFile;
    public boolean reversed;
    public boolean flipped;
    public boolean loaded;
    public boolean enabled;
}
