/*
 * Downloads a font from the local REST server into the font cache, then checks that the file is
 * found at the path the cache derives from the font's URL. UncachedFontFilter acts as the cache
 * check: it reports the font as uncached before the download and as cached after it. The
 * download's callback is polled by sleeping and idling the main looper.
 */
package app.template.font;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.download.model.DownloadState;
import app.model.sticker.TextStyle;
import app.restserver.RestServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A template's font is downloaded into the font file cache; afterwards the template finds it cached at its path. */
@RunWith(RobolectricTestRunner.class)
public class FontFileCacheTest {

    @Test
    public void aDownloadedFontIsCachedUnderItsUrlsPath() throws Exception {
        app.launch.HostNetwork.connectWifi();
        TextStyle style = new TextStyle();
        // Any served bytes will do as a font here, since the test compares file contents only.
        style.fontUrl = RestServer.start().baseUrl() + "v2/app/download?resourceId=sample_clip.mp4";
        assertTrue(UncachedFontFilter.INSTANCE.invoke(style));

        AtomicReference<Object> outcome = new AtomicReference<>();
        // Success and error go into the same reference, so the wait ends on either one. The
        // instanceof check below tells them apart, and its message prints the error.
        FontDownloadFunction.INSTANCE.invoke(style.fontUrl).subscribe(outcome::set, outcome::set);
        // the download calls back on the main thread
        for (int i = 0; i < 1500 && outcome.get() == null; i++) {
            // The wait is bounded at 1500 × 10 ms, about 15 s.
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertTrue(String.valueOf(outcome.get()), outcome.get() instanceof DownloadState);
        DownloadState state = (DownloadState) outcome.get();

        assertEquals(2, state.getStatus());
        // The expected path comes from FontPathResolver with the same URL, so the downloaded file
        // and any later lookups agree on one location.
        File font = new File(FontPathResolver.getFontPath(style.fontUrl));
        assertEquals(font, state.getFile());
        assertTrue(font.getParent().endsWith(".template_fonts"));
        // The cached file must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/app/restserver/data/media/sample_clip.mp4").toPath()),
                Files.readAllBytes(font.toPath()));
        assertFalse(UncachedFontFilter.INSTANCE.invoke(style));
    }
}
