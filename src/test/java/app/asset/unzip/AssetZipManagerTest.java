package app.asset.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.AssetManager;

import app.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A zip shipped in the APK's assets is unpacked into its folder when its md5 differs from the copy
 * saved there, and left alone once the md5s match. The repo ships none of these archives, so the
 * test adds a small asset package holding one to the app's assets.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetZipManagerTest {

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Test
    public void unpacksTheZipOnceAndWritesItsMd5() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.init(app);
        File apk = new File(app.getCacheDir(), "assets.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/ycnn_head.md5"));
            out.write("0123456789abcdef".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("assets/ycnn_head.zip"));
            out.write(zip("model/head.txt", "head model"));
            out.closeEntry();
        }
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(app.getAssets(), apk.getPath());
        File parent = new File(app.getFilesDir(), "models");
        parent.mkdirs();

        assertTrue(new AssetZipManager("ycnn_head", parent.getPath()).unzipIfChanged());

        File dir = new File(parent, "ycnn_head");
        assertEquals("head model", new String(Files.readAllBytes(new File(dir, "model/head.txt").toPath()),
                StandardCharsets.UTF_8));
        assertEquals("0123456789abcdef", new String(Files.readAllBytes(new File(dir, "ycnn_head.md5").toPath()),
                StandardCharsets.UTF_8));
        assertFalse(new File(parent, "temp_ycnn_head").exists());
        assertFalse(new AssetZipManager("ycnn_head", parent.getPath()).unzipIfChanged());
    }
}
