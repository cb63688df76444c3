/*
 * Writes lyric text into files in the app's cache directory and passes their absolute paths to
 * LyricParser.parse, then checks the title and the timed lines of the Lyric it returns. One case
 * feeds LRC tags, one feeds JSON, and one gives the path of a file that was never written.
 */
package app.mv.lyric;

import static org.junit.Assert.assertEquals;

import com.kwai.mv.lyric.Lyric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor's lyric subtitles come from the downloaded lyric file: LRC text or lyric JSON. */
@RunWith(RobolectricTestRunner.class)
public class LyricParserTest {

    /**
     * Replaces any earlier file of the same name and encodes the text as UTF-8. The stream is
     * closed before the file is returned, so the bytes are on disk when the parser opens the path.
     */
    private static File write(String name, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void lrcLinesComeOutTimedAndInTimeOrder() throws Exception {
        // The two lines are written out of order. [00:05.00] is 0 min 5.00 s, or 5000 ms, and
        // [00:01.50] is 1500 ms. The [ti:] tag gives the title rather than a line, which is why
        // only two lines are expected.
        File file = write("42_lyric", "[ti:Song]\n[00:05.00]second\n[00:01.50]first\n");

        Lyric lyric = LyricParser.parse(file.getAbsolutePath());

        assertEquals("Song", lyric.getTitle());
        assertEquals(2, lyric.getLyricLines().size());
        // Sorting by start time puts "first" (1500 ms) ahead of "second" (5000 ms), even though it
        // comes later in the file.
        assertEquals("first", lyric.getLyricLines().get(0).getText());
        assertEquals(1500L, lyric.getLyricLines().get(0).getStartTime());
        assertEquals(5000L, lyric.getLyricLines().get(1).getStartTime());
    }

    @Test
    public void lyricJsonKeepsItsLines() throws Exception {
        // The JSON "start" value is taken as the start time without change, so 250 comes back as
        // 250L.
        File file = write("7_lyric", "{\"title\":\"T\",\"lines\":[{\"text\":\"hey\",\"start\":250}]}");

        Lyric lyric = LyricParser.parse(file.getAbsolutePath());

        assertEquals("T", lyric.getTitle());
        assertEquals("hey", lyric.getLyricLines().get(0).getText());
        assertEquals(250L, lyric.getLyricLines().get(0).getStartTime());
    }

    @Test(expected = FileNotFoundException.class)
    public void aMissingLyricFileFailsTheLoad() throws Exception {
        // Nothing named "none" is ever written, so opening the path throws FileNotFoundException,
        // and the test expects it to propagate.
        LyricParser.parse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none").getAbsolutePath());
    }
}
