/*
 * Static device checks and camera workarounds keyed on the Build brand, manufacturer and model
 * copied into static fields. isVivo computes its answer once and caches it, while isSamsung
 * re-reads the fields on every call. setMeteringMode uses the Samsung check to write a vendor
 * request key into a preview builder. loadAudioProcessor compares versions before loading the
 * native audio library.
 */
package app.camera.compat;

import app.camera.bridge.CameraKeyFactory;
import app.camera.support.NativeLibLoader.LibLoader;
import app.reflect.util.TypeReference;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;

import com.kwai.camerasdk.log.Log;

public class CompatHelper {
    public static String brand = Build.BRAND;
    public static String manufacturer = Build.MANUFACTURER;
    public static String model = Build.MODEL;
    /**
     * Null means isVivo has not run yet; after its first call this holds the cached answer.
     */
    public static Boolean vivoCheck = null;
    public static boolean enabled = true;

    public static void loadAudioProcessor(LibLoader libLoader) {
        // Major and minor parts of the distributed and requested versions must match
        boolean mismatch = true;
        String[] distributed = "v2.3.0.6".split("\\.");
        String[] requested = "v2.3.0.6".split("\\.");
        if (distributed.length >= 2 && requested.length >= 2 && distributed[0].equals(requested[0])
                && distributed[1].equals(requested[1])) {
            mismatch = false;
        }
        if (mismatch) {
            throw new RuntimeException("Wrong AudioProcessor version. Contact library's owner. Check if " +
                    "AudioProcessor's commit matches AudioProcessor's. distributed version: v2.3.0.6" + "+, requested version: " + "v2.3.0.6");
        }
        libLoader.loadLibrary("ksaudioprocesslib");
    }

    public static boolean isVivo() {
        // The result is computed once, so later changes to brand, manufacturer or model are not
        // seen by isVivo.
        if (vivoCheck == null) {
            vivoCheck = brand != null
                    && manufacturer != null
                    && model != null
                    && brand.compareToIgnoreCase("vivo") == 0
                    && manufacturer.compareToIgnoreCase("vivo") == 0
                    && model.compareToIgnoreCase("vivo X9") == 0;
        }
        return vivoCheck;
    }

    public static boolean isSamsung() {
        // Either field matching, ignoring case, is enough; a null field only fails its own half.
        return (brand != null && brand.compareToIgnoreCase("Samsung") == 0) || manufacturer != null && manufacturer.compareToIgnoreCase("Samsung") == 0;
    }

    public static void setMeteringMode(CaptureRequest.Builder previewBuilder) {
        if (previewBuilder == null) return;
        if (isSamsung() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Samsung private request key
                CaptureRequest.Key param = CameraKeyFactory.createCameraKey("samsung.android.control.meteringMode", new TypeReference.ConcreteTypeReference(int.class));
                // Reading, writing and building the key all sit inside the try, so a
                // RuntimeException from any of them is caught.
                previewBuilder.get(param);
                previewBuilder.set(param, 2);
            } catch (RuntimeException e) {
                // The failure is only logged, so preview setup carries on without the metering
                // value.
                Log.e("CompatibleHelper", "METERING_MODE is not valid");
            }
        }
    }
}
