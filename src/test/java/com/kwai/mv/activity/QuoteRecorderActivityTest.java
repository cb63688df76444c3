/*
 * Writes two recordings under the cache's quote_record folder, puts a quote that refers to only
 * one of them into the shared recent-quotes list, and opens the recorder for a two-line quote. The
 * test then checks that the adapter holds one item per line. It polls until the unreferenced
 * recording's folder is gone and checks that the referenced file is still there. The recent-quotes
 * list is static, so it is copied first and restored in finally, whether or not the checks pass.
 */
package com.kwai.mv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.AppContext;
import app.quote2.QuoteHistory;

import com.braderia.drabelia.bean.Quote;
import com.braderia.drabelia.bean.RecorderItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Voice quote recorder: it lists one recording step per line of the quote, and on opening drops
 * the cached recordings (cache/quote_record) that no recently used quote refers to any more.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteRecorderActivityTest {

    @Test
    public void opensOneStepPerLineAndDropsOrphanRecordings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shared app context is initialised with the test application before any code reads
        // it.
        AppContext.INSTANCE.init(app);
        File records = new File(app.getCacheDir(), "quote_record");
        File kept = new File(records, "1700000000042/0.wav");
        File orphan = new File(records, "1600000000007/0.wav");
        kept.getParentFile().mkdirs();
        orphan.getParentFile().mkdirs();
        Files.write(kept.toPath(), new byte[]{1});
        Files.write(orphan.toPath(), new byte[]{2});
        Quote used = new Quote();
        used.mId = 42;
        used.mText = "Morning light";
        // This recorder item's path is the only link from a recent quote to the kept file; no
        // quote names the orphan's path.
        used.recorderItems = new ArrayList<>(Collections.singletonList(new RecorderItem("Morning light", kept.getPath())));
        // The copy is taken before clearing, so the finally block can put back exactly what other
        // tests saw.
        List<Quote> before = new ArrayList<>(QuoteHistory.recentQuotes);
        QuoteHistory.recentQuotes.clear();
        QuoteHistory.recentQuotes.add(used);
        try {
            Quote quote = new Quote();
            quote.mId = 7;
            // The newline splits the text into two steps, "Every day" and "is a new song", which
            // the adapter's size and its second item's text check.
            quote.mText = "Every day\nis a new song";
            Intent intent = new Intent(app, QuoteRecorderActivity.class).putExtra("quote", quote);
            QuoteRecorderActivity activity = Robolectric.buildActivity(QuoteRecorderActivity.class, intent).setup().get();

            assertFalse(activity.isFinishing());
            assertEquals(2, activity.mRvQuote.quoteAdapter.items.size());
            assertEquals("is a new song", activity.mRvQuote.quoteAdapter.items.get(1).text);
            // The deletion is awaited rather than assumed: each round sleeps 20 ms and idles the
            // main looper so anything posted to it runs, for up to 10 seconds.
            long deadline = System.currentTimeMillis() + 10_000;
            while (orphan.getParentFile().exists() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The orphan's whole folder must be gone, not only its file, while the file a recent
            // quote names survives.
            assertFalse(orphan.getParentFile().exists());
            assertTrue(kept.exists());
        } finally {
            QuoteHistory.recentQuotes.clear();
            QuoteHistory.recentQuotes.addAll(before);
        }
    }
}
