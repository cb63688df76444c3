/*
 * Loads native libraries through one recursive ReLinker instance, configured once in the static
 * initializer. ReLinker's log messages go to BuglyLog only while FileUtils2.logListener is
 * non-null; the listener itself is never called.
 */
package app.util4;

import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;
import com.tencent.bugly.crashreport.BuglyLog;

import app.util.FileUtils2;

//加载 native 库，加载日志写入 Bugly
public final class GodzillaLoader {

    public static ReLinkerInstance logger;

    static {
        ReLinkerInstance config = ReLinker.recursively();
        logger = config;

        logger.log(message -> {
            LogListener listener = FileUtils2.logListener;
            if (listener != null) {
                BuglyLog.i("SafelyLibraryLoader", message);
            }
        });
    }

    public static void loadLibrary(String name) {
        logger.loadLibrary(FileUtils2.getContext(), name, null, null);
    }
}
