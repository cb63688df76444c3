/*
 * Checks three separate device-identity paths. The first clears the Android id and both id backup
 * files, gets a generated id, waits until both files exist, deletes them again, and expects the
 * same id back. The second sets the SIM and network country on the shadow telephony manager and
 * empties them one by one. The last two tests run the encode manager's init on the test
 * application and then read and write the encode config singleton. They restore its context and
 * storage fields afterwards so that the singleton looks as it did before.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.camera.encode.EncodeTestConfig;
import app.camera.encode.EncodeTestManager;
import app.locale.LocaleHelper;
import app.provider.prefs.ProviderPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The device id that logs and requests carry stays the same when its backup files are lost; the
 * country comes from the SIM, then the network, then the locale; the camera kit's encode config is
 * kept through the preferences provider.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    @Test
    public void generatedDeviceIdIsKeptWhenItsFilesAreLost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device with no Android id, which no start here has (each app's start sets the host's)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        // With both backup files gone and no Android id, getDeviceId has no stored value to return
        // and must generate one.
        DeviceId.kwaiDidFile.delete();
        DeviceId.velbenoDidFile.delete();

        String id = DeviceId.getDeviceId(app);
        // The expected form is "ANDROID_" followed by exactly 16 lowercase hex digits; the id
        // itself is the assertion's message, so a failure shows it.
        assertTrue(id, id.matches("ANDROID_[0-9a-f]{16}"));
        // The files appear after getDeviceId returns, so the test waits up to five seconds for
        // both before deleting them.
        long deadline = System.currentTimeMillis() + 5_000;
        while (!(DeviceId.kwaiDidFile.exists() && DeviceId.velbenoDidFile.exists())
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        DeviceId.kwaiDidFile.delete();
        DeviceId.velbenoDidFile.delete();

        // Neither backup file exists now, so this second call must still yield the first id.
        assertEquals(id, DeviceId.getDeviceId(app));
    }

    @Test
    public void countryComesFromSimThenNetworkThenLocale() {
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE));
        phone.setSimCountryIso("in");
        phone.setNetworkCountryIso("id");
        // Both the SIM and the network are set, and the SIM's "in" wins. With the SIM emptied, the
        // network's "id" is used. With both emptied, the result is the country of the loaded
        // locale.
        assertEquals("in", CountryDetector.getCountryCode());
        phone.setSimCountryIso("");
        assertEquals("id", CountryDetector.getCountryCode());
        phone.setNetworkCountryIso("");
        assertEquals(LocaleHelper.loadLocale().getCountry(), CountryDetector.getCountryCode());
    }

    @Test
    public void encodeConfigIsKeptThroughThePreferencesProvider() {
        // The singleton's context and storage are saved here and written back in finally, whatever
        // the assertions do.
        EncodeTestConfig config = EncodeTestConfig.SingletonHolder.instance;
        Context context = config.context;
        ProviderPreferences storage = config.storage;
        try {
            EncodeTestManager.SingletonHolder.instance.init(RuntimeEnvironment.getApplication());
            // After init, the stored version reads as 5, not the default of 1.
            assertEquals(5, (int) config.get("version", 1));
            // The key carries the same 5 as the version read above, and getResolution returns the
            // 540 stored under it.
            config.put("hardware_encode_resolution:5", 540);
            assertEquals(540, (int) config.getResolution());
        } finally {
            config.context = context;
            config.storage = storage;
        }
    }

    @Test
    public void aKeyNeverStoredGivesTheDefaultOfAnyType() {
        EncodeTestConfig config = EncodeTestConfig.SingletonHolder.instance;
        Context context = config.context;
        ProviderPreferences storage = config.storage;
        try {
            EncodeTestManager.SingletonHolder.instance.init(RuntimeEnvironment.getApplication());
            ArrayList<String> presets = new ArrayList<>(Arrays.asList("720p", "540p"));
            // Nothing was ever stored under this key, so get returns the list passed as the
            // default, compared here by equality.
            assertEquals(presets, config.get("encode_presets:5", presets));
        } finally {
            config.context = context;
            config.storage = storage;
        }
    }
}
