package app.asset.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.launch.Waits;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A zip shipped in the APK's assets is unpacked into its folder when its md5 differs from the copy
 * saved there, and left alone once the md5s match: the app's start unpacks its music-effect
 * presets (preset.zip, preset.md5) into the music_effect folder.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetZipManagerTest {

    @Test
    public void startUnpacksThePresetsOnceAndWritesTheirMd5() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File parent = app.getDir("music_effect", Context.MODE_PRIVATE);
        File dir = new File(parent, "preset");
        File md5 = new File(dir, "preset.md5");
        Waits.waitFor("presets unpacked", md5::isFile);

        String shipped;
        try (InputStream in = app.getAssets().open("preset.md5")) {
            shipped = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertEquals(shipped, new String(Files.readAllBytes(md5.toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dir, "music_effect.json").isFile());
        assertTrue(new File(dir, "preset2001/effect.json").isFile());
        assertFalse(new File(parent, "temp_preset").exists());
        assertFalse(new AssetZipManager("preset", parent.getPath()).unzipIfChanged());
    }
}
