/*
 * Compares ChannelHelper's channel with the packaged channel.mf asset and checks isInternalBuild
 * against the static AppConfig flags. The second test writes AppConfig.debug and
 * AppConfig.buildType directly and restores both in finally, because they are static state seen by
 * every later test.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.AppConfig;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel comes from the packaged channel.mf; only debug, alpha or TEST builds count as internal. */
@RunWith(RobolectricTestRunner.class)
public class ChannelHelperTest {

    @Test
    public void channelIsThePackagedOneAndAReleaseBuildIsNotInternal() throws Exception {
        String packaged;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("channel.mf")) {
            packaged = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The channel must equal the raw text of the asset, read as UTF-8.
        assertEquals(packaged, ChannelHelper.INSTANCE.getChannel());
        assertTrue(ChannelHelper.INSTANCE.isGooglePlay());
        assertFalse(ChannelHelper.isInternalBuild());
    }

    @Test
    public void debugAndAlphaBuildsAreInternal() {
        boolean debug = AppConfig.debug;
        String buildType = AppConfig.buildType;
        try {
            AppConfig.debug = true;
            assertTrue(ChannelHelper.isInternalBuild());
            // debug is switched off first so the alpha case passes on buildType alone.
            AppConfig.debug = false;
            AppConfig.buildType = "alpha";
            assertTrue(ChannelHelper.isInternalBuild());
        } finally {
            AppConfig.debug = debug;
            AppConfig.buildType = buildType;
        }
    }
}
