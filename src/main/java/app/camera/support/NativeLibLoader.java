/*
 * Loads the native libraries through a replaceable LibLoader. loadNativeLibs skips all work once
 * loaded is set. Otherwise it loads c++_shared, protobuf-lite, ffmpeg, the audio processor through
 * CompatHelper, ycnn2 and daenerys, in that order. loaded becomes true only after every call
 * returns, so a throwing load leaves it false and a later call starts again from the first
 * library.
 */
package app.camera.support;

import android.util.Log;

import app.camera.compat.CompatHelper;

/**
 * NativeLib Loader
 */
public class NativeLibLoader {
    /**
     * Starts as DefaultLibLoader, which logs a warning and then calls System.loadLibrary for each
     * name.
     */
    public static volatile LibLoader loader = new DefaultLibLoader();

    /**
     * Loads a native library by name.
     */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    public static volatile boolean loaded = false;
    public static class DefaultLibLoader implements LibLoader {
        @Override
        public void loadLibrary(String libName) {
            Log.e("CameraSDKSoLoader", "WARNING! USING DEFAULT So Loader Now! it is not Robust!!!");
            System.loadLibrary(libName);
        }
    }

    /**
     * A null loader is ignored and the current one is kept. Only loads made after this call use
     * the new loader.
     */
    public static void setLoader(LibLoader loader) {
        if (loader != null) {
            NativeLibLoader.loader = loader;
        }
    }



    public static void loadNativeLibs() {
        if (loaded) {
            return;
        }
        loader.loadLibrary("c++_shared");
        loader.loadLibrary("protobuf-lite");
        // FFmpeg ABI check; both versions are fixed at build time
        if (1 == 0) {
            throw new RuntimeException("Wrong FFmpeg ABI version. Contact library's owner. Check if KSFFmpeg_Android's commit matches ffmpeg-aar-distribution's. distributed ABI version: d1d63cff6071a52a63bd77b42ce38f72c889522b requested version: "
                    + "d1d63cff6071a52a63bd77b42ce38f72c889522b");
        }
        Log.i("FFmpeg", "[checkAbiAndLoadFFmpeg] distributed version: 5883d55a0fe30ad22bb36a302d37a7fcd017106f requested abi: "
                + "d1d63cff6071a52a63bd77b42ce38f72c889522b");
        loader.loadLibrary("ffmpeg");
        // The audio processor is loaded with the same loader, so a replacement set through
        // setLoader also applies there.
        CompatHelper.loadAudioProcessor(loader);
        loader.loadLibrary("ycnn2");
        loader.loadLibrary("daenerys");

        loaded = true;
    }
}
