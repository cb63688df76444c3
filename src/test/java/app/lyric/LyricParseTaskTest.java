/*
 * Writes a small LRC file into a temporary folder, parses it through a LyricParseTask wrapping an
 * LrcParser, and checks the header tags, the millisecond times and the texts of the resulting
 * LyricDocument. It also checks that a segment with no text wraps and that a missing file parses.
 */
package app.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A downloaded LRC file becomes the timed lines the lyric view scrolls through. */
@RunWith(RobolectricTestRunner.class)
public class LyricParseTaskTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsArtistTitleAndTimedLines() throws Exception {
        File lrc = folder.newFile("song.lrc");
        try (Writer out = new FileWriter(lrc)) {
            out.write("\ufeff[ar:Someone]\n[ti:A Song]\n[by:ignored]\n[00:01.50]first\n[01:02.500]second\n[00:03.00]\nplain text\n");
        }

        LyricDocument document = new LyricParseTask(new LrcParser(lrc.getAbsolutePath())).call();

        assertEquals("Someone", document.artist);
        assertEquals("A Song", document.title);
        assertEquals(3, document.lines.size());
        // 00:01.50 gives 1000 + 50 × 10 = 1500, so two fraction digits count as hundredths;
        // 01:02.500 gives 60000 + 2000 + 500 = 62500.
        assertEquals(1500, document.lines.get(0).time);
        assertEquals("first", document.lines.get(0).text);
        assertEquals(62500, document.lines.get(1).time);
        assertEquals(3000, document.lines.get(2).time);
        // A timestamp with nothing after it keeps null text, not an empty string.
        assertNull(document.lines.get(2).text);
    }

    @Test
    public void aTimestampOnlyLineWrapsToEmptyText() {
        LyricLoader.LyricSegment segment = new LyricLoader.LyricSegment();
        // A segment whose text was never set still wraps, to an empty string, without failing.
        segment.wrapText(500);

        assertEquals("", segment.wrappedText.toString());
    }

    @Test
    public void missingFileGivesAnEmptyDocument() throws Exception {
        // A path that does not exist makes call() return an empty document rather than throw.
        LyricDocument document = new LyricParseTask(new LrcParser(new File(folder.getRoot(), "none.lrc").getAbsolutePath())).call();

        assertEquals(0, document.lines.size());
        assertNull(document.title);
    }
}
