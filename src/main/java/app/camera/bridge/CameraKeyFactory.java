/*
 * Resolves, by reflection and only when VendorCheck.isSamsung() is true, a processor image
 * constructor and a key maker's createKey and isKeyExist methods, and stores them in public static
 * fields during class initialization. findKeyByName reads a standard key from a field declared in
 * CaptureRequest, while createCameraKey calls the resolved createKey to build a key from a name
 * and a TypeReference. Each lookup first tries the preloaded jar through utilClassLoader on API M
 * and above, then falls back to classes on the caller's own class path only on LOLLIPOP_MR1 and
 * below. A lookup that fails leaves its field null, so callers must check for null.
 */
package app.camera.bridge;

import app.reflect.util.ClassLoaderAnchor;
import app.reflect.util.TypeReference;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.Log;

import com.samsung.android.sdk.camera.impl.internal.NativeUtil;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import sdk.vendor.VendorCheck;

import app.util6.CommonUtils;

/**
 * Factory class for camera keys created through the Samsung sdk util key maker.
 */
public class CameraKeyFactory {

    /** debug tag */

    public static final String TAG = CommonUtils.createBuilder("SEC_SDK/")
            .append(CameraKeyFactory.class.getSimpleName()).toString();

    /** First argument passed to the key maker's createKey */
    public static int createKeyType = 1;

    /** Samsung sdk util classloader for the preloaded case */
    public static ClassLoader utilClassLoader = null;

    /** Constructor of the processor image implementation */
    public static Constructor<?> processorImageConstructor = null;

    /** Key maker createKey implementation */
    public static Method createKeyMethod = null;

    /** Key maker isKeyExist implementation */
    public static Method isKeyExistMethod = null;

    // 객체 생성에 필요한 리플랙션 정보 초기화 부분
    static {
        // Off vendor devices the whole block is skipped, so utilClassLoader and all three
        // reflective fields stay null.
        if (VendorCheck.isSamsung()) {
            // Standard parent-first delegation applies: a class name is looked up in the app's own
            // loader before the jar is searched.
            utilClassLoader = new PathClassLoader("/system/framework/scamera_sdk_util.jar", ClassLoaderAnchor.class.getClassLoader());

            {
                Class<?>[] typeArrays = new Class[]{ByteBuffer.class};
                try {
                    // This only probes whether NativeUtil has a public a(ByteBuffer); the result
                    // is discarded, and a missing method is logged without changing any field.
                    NativeUtil.class.getMethod("a", typeArrays);
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "No Native Heap Release Method,", e);
                }
            }

            // Passing true to Class.forName also runs the loaded class's static initializer; the
            // constructor must take (int, Object[]).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    processorImageConstructor = Class.forName("com.samsung.android.sdk.camera.impl.internal.ProcessorImageImpl", true, utilClassLoader)
                            .getConstructor(new Class[]{int.class, Object[].class});
                } catch (NoSuchMethodException exception) {
                    // Null here sends control into the fallback check below.
                    processorImageConstructor = null;
                } catch (ClassNotFoundException e) {
                    processorImageConstructor = null;
                }
            }
            // Null here means either the API is below M or the preloaded lookup failed.
            if (processorImageConstructor == null) {
                // The two API ranges do not overlap, so each level gets one attempt at most: on
                // API 22 only the embedded class is tried, while on API 28 with a failed preloaded
                // lookup control goes to the else branch, which logs and leaves null.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    try {
                        processorImageConstructor = Class.forName("a.t.a.b.b.b.a.c").getConstructor(new Class[]{int.class, Object[].class});
                    } catch (NoSuchMethodException exception) {
                        Log.e(TAG, "No Processor Image Embed. This should not be happend.", exception);
                        processorImageConstructor = null;
                    } catch (ClassNotFoundException e) {
                        Log.e(TAG, "No Processor Image Embed. This should not be happend.", e);
                        processorImageConstructor = null;
                    }
                } else {
                    Log.e(TAG, "No preloaded sdk util and non-compatible embeded sdk util. (IMAGE_IMPL)");
                    processorImageConstructor = null;
                }
            }

            // Same two-stage pattern as the constructor, this time for createKey(int, Object[]).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // createCameraKey invokes this with a null target, so the method is used as a
                    // static one.
                    createKeyMethod = Class.forName("com.samsung.android.sdk.camera.impl.internal.KeyMaker", true, utilClassLoader).getMethod("createKey", new Class[]{int.class, Object[].class});
                } catch (NoSuchMethodException exception) {
                    createKeyMethod = null;
                } catch (ClassNotFoundException e) {
                    createKeyMethod = null;
                }
            }
            // Null means below M or the preloaded KeyMaker lacked createKey.
            if (createKeyMethod == null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    try {
                        createKeyMethod = Class.forName("a.t.a.b.b.b.a.b").getMethod("createKey", new Class[]{int.class, Object[].class});
                    } catch (NoSuchMethodException exception) {
                        Log.e(TAG, "No Key Maker createKey Impl Embed. This should not be happend.", exception);
                        createKeyMethod = null;
                    } catch (ClassNotFoundException e) {
                        Log.e(TAG, "No Key Maker createKey Impl Embed. This should not be happend.", e);
                        createKeyMethod = null;
                    }
                } else {
                    Log.e(TAG, "No preloaded sdk util and non-compatible embeded sdk util. (createKey)");
                    createKeyMethod = null;
                }
            }

            // Same two-stage pattern for isKeyExist, with the same (int, Object[]) signature.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    isKeyExistMethod = Class.forName("com.samsung.android.sdk.camera.impl.internal.KeyMaker", true, utilClassLoader).getMethod("isKeyExist", new Class[]{int.class, Object[].class});
                } catch (NoSuchMethodException exception) {
                    isKeyExistMethod = null;
                } catch (ClassNotFoundException e) {
                    isKeyExistMethod = null;
                }
            }
            // Null means below M or the preloaded KeyMaker lacked isKeyExist.
            if (isKeyExistMethod == null) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    try {
                        isKeyExistMethod = Class.forName("a.t.a.b.b.b.a.b").getMethod("isKeyExist", new Class[]{int.class, Object[].class});
                    } catch (NoSuchMethodException exception) {
                        Log.e(TAG, "No Key Maker isKeyExist Impl Embed. This should not be happend.", exception);
                        isKeyExistMethod = null;
                    } catch (ClassNotFoundException e) {
                        Log.e(TAG, "No Key Maker isKeyExist Impl Embed. This should not be happend.", e);
                        isKeyExistMethod = null;
                    }
                } else {
                    Log.e(TAG, "No preloaded sdk util and non-compatible embeded sdk util. (isKeyExist)");
                    isKeyExistMethod = null;
                }
            }
        }
    }

    /**
     * Finds the {@link CaptureRequest.Key} declared in {@link CaptureRequest} with the given field name.
     * @param keyName field name to search
     * @return the key, or null if it is not defined or not accessible.
     */
    public static <T> CaptureRequest.Key<T> findKeyByName(String keyName) {
        Field field = null;
        try {
            // getDeclaredField sees only fields declared in CaptureRequest itself, including
            // non-public ones; inherited fields give NoSuchFieldException and so null.
            field = CaptureRequest.class.getDeclaredField(keyName);
        } catch (NoSuchFieldException e) {
            String debugMessage = "No CaptureRequest.Key defined with name : " + keyName;
            return null;
        }

        try {
            // Passing null reads the field as a static one; the cast is unchecked, so a wrong T is
            // detected only when the key's value is used.
            return (CaptureRequest.Key<T>) field.get(null);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            String debugMessage = "Unable to access CaptureRequest.Key defined with name : " + keyName;
            return null;
        }
    }

    /**
     * @param keyName {@link String} key name
     * @param type TypeReference
     * @return {@link CaptureRequest.Key}, or null on non-Samsung devices or on failure
     */
    public static <T> CaptureRequest.Key<T> createCameraKey(String keyName, TypeReference<T> type) {
        // Non-vendor devices get null before any reflective field is touched.
        if (!VendorCheck.isSamsung()) {
            return null;
        }

        // On a vendor device with no resolved createKey, this throws instead of returning null.
        if (createKeyMethod == null) {
            throw new RuntimeException("Fail to create key.");
        } else {
            try {
                // The call passes createKeyType, which is 1 unless reassigned, and then the array
                // {keyName, type.type, 1}, with the ints autoboxed; errors thrown inside createKey
                // arrive wrapped in InvocationTargetException and are logged like the others.
                return (CaptureRequest.Key<T>) createKeyMethod.invoke(null, createKeyType, new Object[]{keyName, type.type, 1});
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException exception) {
                Log.e(TAG, "Fail to create Camera Key.", exception);
            }
        }
        // Reached only after a caught reflection failure.
        return null;
    }
}
