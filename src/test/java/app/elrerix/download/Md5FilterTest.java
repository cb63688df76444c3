/*
 * Checks Md5Filter.test on DownloadState values: a state with status 2 whose file hashes to the
 * given MD5 passes, a different or null MD5 rejects it, and a state with status 1 and no file
 * passes even with a null MD5.
 */
package app.elrerix.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.download.model.DownloadState;
import app.prefs2.HashUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A downloaded face magic model counts only when its file has the md5 the model list names. */
@RunWith(RobolectricTestRunner.class)
public class Md5FilterTest {

    @Test
    public void onlyAFinishedFileWithTheListedMd5PassesWhileProgressAlwaysPasses() throws Exception {
        File model = new File(RuntimeEnvironment.getApplication().getCacheDir(), "model.zip");
        try (FileOutputStream out = new FileOutputStream(model)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Computed from the three bytes just written, so it matches the file by construction.
        String md5 = HashUtils.fileMd5(model);
        DownloadState done = new DownloadState(2, 100, model, false);

        assertTrue(new Md5Filter(md5).test(done));
        assertFalse(new Md5Filter("0123456789abcdef0123456789abcdef").test(done));
        assertFalse(new Md5Filter(null).test(done));
        assertTrue(new Md5Filter(null).test(new DownloadState(1, 40, null, false)));
    }
}
