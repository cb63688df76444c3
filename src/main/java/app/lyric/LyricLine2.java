/*
 * One lyric line: start time in milliseconds and text, possibly null.
 */
package app.lyric;

public class LyricLine2 {
    public String text;
    public long time;
}
