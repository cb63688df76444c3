package app.startup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Ten seconds after start the app logs a StorageUsage event with the size of each folder of its
 * data directory.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageUsageModuleTest {
    /** Bytes put in this test's files folder, so its report is told apart from other tests' apps'. */
    private static final int BLOB = 77_777;

    @Test
    public void delayedReportLogsTheDataFolderSizes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File blob = new File(app.getFilesDir(), "storage-usage-test/blob.bin");
        blob.getParentFile().mkdirs();
        Files.write(blob.toPath(), new byte[BLOB]);
        try (LogCapture log = new LogCapture()) {
            // the start's report comes 10 s after the start
            JsonObject report = null;
            for (int i = 0; i < 2 && report == null; i++) {
                report = log.await("StorageUsage", e -> filesSize(e) >= BLOB);
            }
            assertNotNull(report);
            JsonObject usage = JsonParser.parseString(report.get("params").getAsString()).getAsJsonObject();
            assertTrue(usage.get("dataDiskUsage").getAsLong() >= filesSize(report));
        } finally {
            blob.delete();
            blob.getParentFile().delete();
        }
    }

    private static long filesSize(JsonObject event) {
        JsonObject detail = JsonParser.parseString(event.get("params").getAsString()).getAsJsonObject()
                .getAsJsonObject("dataDiskDetail");
        return detail.has("files") ? detail.get("files").getAsLong() : 0;
    }
}
