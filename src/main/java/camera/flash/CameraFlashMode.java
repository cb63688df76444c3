/*
 * Turns a camera's ZSL or ZSD mode on or off through Camera.Parameters, using the flash-mode
 * constants only as the "on" and "off" values. Hidden getters and setters are found by reflection
 * and cached in static fields. A mode is set only when its supported list holds both values.
 * setFlashMode tries ZSL and then ZSD, narrowing the order once a getter resolves, and ZSD falls
 * back to writing the raw zsd-mode parameter.
 */
package camera.flash;

import android.hardware.Camera;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class CameraFlashMode {

    /**
     * Each handle stays null until its lookup succeeds, so a missing method is looked up again on
     * every call.
     */
    public static Method getZslModesMethod;
    public static Method setZslModeMethod;
    public static Method getZsdModeMethod;
    public static Method setZsdModeMethod;

    public static boolean setFlashMode(Camera.Parameters parameters, boolean on) {
        String mode = on ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;

        // Once a getter has been resolved, that path is tried first; a failed ZSL path falls back to ZSD.
        if (getZslModesMethod != null) {
            return setZslMode(parameters, mode) || applyZsdMode(parameters, mode);
        } else if (getZsdModeMethod != null) {
            // Only the ZSD getter has resolved here, so ZSL is not tried.
            return applyZsdMode(parameters, mode);
        } else {
            if (setZslMode(parameters, mode)) {
                return true;
            }
            if (applyZsdMode(parameters, mode)) {
                return true;
            }
        }
        return false;
    }

    public static boolean setZslMode(Camera.Parameters parameters, String mode) {
        // The setter is used only after both values are confirmed; a failed lookup or invoke
        // returns false.
        if (supportsZsl(parameters)) {
            try {
                if (setZslModeMethod == null) {
                    setZslModeMethod = Camera.Parameters.class.getDeclaredMethod("setZSLMode", String.class);
                }
                setZslModeMethod.invoke(parameters, mode);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static boolean supportsZsl(Camera.Parameters parameters) {
        try {
            if (getZslModesMethod == null) {
                getZslModesMethod = Camera.Parameters.class.getDeclaredMethod("getSupportedZSLModes");
            }
            List<String> modes = (List<String>) getZslModesMethod.invoke(parameters);
            return modes != null
                    && modes.contains(Camera.Parameters.FLASH_MODE_ON)
                    && modes.contains(Camera.Parameters.FLASH_MODE_OFF);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isZsdSupported(Camera.Parameters parameters) {
        // ZSD paths are used only on API 23 (M) or later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            if (getZsdModeMethod == null) {
                getZsdModeMethod = Camera.Parameters.class.getDeclaredMethod("getSupportedZSDMode");
            }
            List<String> modes = (List<String>) getZsdModeMethod.invoke(parameters);
            return modes != null
                    && modes.contains(Camera.Parameters.FLASH_MODE_ON)
                    && modes.contains(Camera.Parameters.FLASH_MODE_OFF);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean applyZsdMode(Camera.Parameters parameters, String mode) {
        if (isZsdSupported(parameters)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    if (setZsdModeMethod == null) {
                        setZsdModeMethod = Camera.Parameters.class.getDeclaredMethod("setZSDMode", String.class);
                    }
                    setZsdModeMethod.invoke(parameters, mode);
                    return true;
                } catch (Exception ignored) {
                }
            }
        } else if (hasZsdModeValues(parameters)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Camera.Parameters.FLASH_MODE_ON.equals(mode) && Camera.Parameters.FLASH_MODE_OFF.equals(parameters.get("zsd-mode"))) {
                    parameters.set("zsd-mode", Camera.Parameters.FLASH_MODE_ON);
                    return true;
                }
                if (Camera.Parameters.FLASH_MODE_OFF.equals(mode) && Camera.Parameters.FLASH_MODE_ON.equals(parameters.get("zsd-mode"))) {
                    parameters.set("zsd-mode", Camera.Parameters.FLASH_MODE_OFF);
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasZsdModeValues(Camera.Parameters parameters) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        String zsdModeValues = parameters.get("zsd-mode-values");
        if (zsdModeValues == null) {
            return false;
        }

        // Entries must match exactly after splitting on commas, so "on, off" fails because its
        // second entry is " off".
        String[] zsdModeValuesArray = zsdModeValues.split(",");
        if (zsdModeValuesArray != null) {
            List<String> modes = Arrays.asList(zsdModeValuesArray);
            if (modes != null
                    && modes.contains(Camera.Parameters.FLASH_MODE_ON)
                    && modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                return true;
            }
        }

        return false;
    }
}
