/*
 * Reads an LRC lyric file into a LyricDocument, keeping the artist and title tags and each line
 * whose first bracketed tag is a timestamp. parse opens the file and hands every line to
 * parseLine, which turns the tag into milliseconds through parseNumber and appends a LyricLine2.
 * Lines stay in file order and are neither sorted nor merged.
 */
package app.lyric;

import app.base.slot.Slot;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class LrcParser implements Slot<LyricDocument> {

    /**
     * Has to match the whole tag: two-digit minutes and seconds plus two or three fraction digits,
     * so tags like 1:02.50 or 01:02 are skipped.
     */
    public static final Pattern timestampPattern = Pattern.compile("\\d{2}:\\d{2}\\.\\d{2,3}");

    public String path;

    public LrcParser(String path) {
        this.path = path;
    }

    public static void parseLine(LyricDocument lyricDocument, String line) {
        // A leading byte order mark would hide the opening bracket, so it is removed first.
        if (line.startsWith("\ufeff")) {
            line = line.substring(1);
        }
        // The control characters U+0091 and U+0092 both become plain apostrophes.
        String replaceAll = line.replaceAll("\\u0091", "'");
        String cleanLine = replaceAll.replaceAll("\\u0092", "'");
        if (!cleanLine.startsWith("[")) {
            return;
        }
        int tagEnd = cleanLine.indexOf(']');
        if (tagEnd == -1) {
            return;
        }
        // Only the first tag is read; for [00:01.00][00:05.00]hi the stored text is [00:05.00]hi.
        String content = cleanLine.substring(1, tagEnd);
        if (content.startsWith("ar:")) {
            lyricDocument.artist = content.substring(3);
        } else if (content.startsWith("ti:")) {
            lyricDocument.title = content.substring(3);
        } else if (timestampPattern.matcher(content).matches()) {
            LyricLine2 lyricLine = new LyricLine2();
            int minutes = parseNumber(content.substring(0, 2));
            int seconds = parseNumber(content.substring(3, 5));
            // For 01:02.50 the fraction 50 is scaled by ten, giving 2000 + 60000 + 500 = 62500 ms;
            // 01:02.500 gives the same.
            String fraction = content.substring(6);
            // mm:ss.xx or mm:ss.xxx, two fraction digits are hundredths
            lyricLine.time = (seconds * 1000) + (minutes * 60 * 1000) + (parseNumber(fraction) * (fraction.length() == 2 ? 10 : 1));
            // A timestamp with nothing after the bracket leaves text null, not empty.
            if (cleanLine.length() > tagEnd + 1) {
                lyricLine.text = cleanLine.substring(tagEnd + 1);
            }
            lyricDocument.lines.add(lyricLine);
        }
    }

    /**
     * Only gets digit strings the timestamp pattern has checked; any other input prints the error
     * and yields 0.
     */
    public static int parseNumber(String content) {
        try {
            return Integer.parseInt(content);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads filePath with the platform default charset. Any Exception prints its trace, closes the
     * streams and returns the lines parsed so far, so a failure gives a partial or empty document
     * instead of an exception.
     */
    public final LyricDocument parse(String filePath) {
        LyricDocument lyricDocument = new LyricDocument();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            try {
                inputStream = new FileInputStream(filePath);
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                    parseLine(lyricDocument, line);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                return lyricDocument;
            }
            try {
                bufferedReader.close();
                inputStreamReader.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return lyricDocument;
        } catch (Throwable th) {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            throw th;
        }
    }
}
