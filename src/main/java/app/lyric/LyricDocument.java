/*
 * Artist, title and timed lines gathered from one lyric file.
 */
package app.lyric;

import java.util.ArrayList;
import java.util.List;

public class LyricDocument {
    public String artist;
    public String title;

    public List<LyricLine2> lines = new ArrayList<>();
}
