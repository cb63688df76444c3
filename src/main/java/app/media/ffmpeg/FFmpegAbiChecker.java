/*
 * Guards loading of the native ffmpeg library: unless the requested ABI string equals the fixed
 * value compared here, a RuntimeException carrying both values is thrown, and only after a match
 * is the line logged and the caller's LibraryLoader asked to load "ffmpeg".
 */
package app.media.ffmpeg;

import app.util6.CommonUtils;

import android.util.Log;

public class FFmpegAbiChecker {

    public static void checkAbiAndLoad(String abi, LibraryLoader loader){
        if (!"d1d63cff6071a52a63bd77b42ce38f72c889522b".equals(abi)) {
            throw new RuntimeException(
                    CommonUtils.concatValues("Wrong FFmpeg ABI version. Contact library's owner. Check if KSFFmpeg_Android's " +
                            "commit matches ffmpeg-aar-distribution's. " +
                            "distributed ABI version: d1d63cff6071a52a63bd77b42ce38f72c889522b requested version: ",
                            abi));
        }
        Log.i("FFmpeg", "[checkAbiAndLoadFFmpeg] distributed version: " +
                "5883d55a0fe30ad22bb36a302d37a7fcd017106f requested abi: " + abi);
        loader.loadLibrary("ffmpeg");
    }

    /**
     * Lets callers decide how the library named "ffmpeg" is actually loaded.
     */
    public interface LibraryLoader {

        void loadLibrary(String name);
    }
}
