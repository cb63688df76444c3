/*
 * Resolves the current process name and caches it in a static field. It tries /proc/<pid>/cmdline
 * first and the ActivityManager running-process list second. isMainProcess compares the result
 * with the package name.
 */
package app.util4;

import android.app.ActivityManager;
import android.text.TextUtils;

import app.util6.CommonUtils;

import app.util.FileUtils2;

import java.io.File;
import java.util.List;

public final class ProcessUtils {

    /**
     * Empty means unresolved; a lookup that finds nothing leaves it empty or null, so the next
     * call repeats the lookup.
     */
    public static String cachedProcessName = "";//加速执行


    /**
     * 获取当前进程名：先读取 /proc/&lt;pid&gt;/cmdline，读取不到时从 ActivityManager 中查找，结果会被缓存。
     */
    public static String getProcessName() {

        String processName = "";

        if (!TextUtils.isEmpty(cachedProcessName)){
            return cachedProcessName;
        }


        //proc directory  process 信息
        File processCmd = new File(CommonUtils.createBuilder("/proc/")
                .append(android.os.Process.myPid())
                .append("/cmdline")
                .toString());

        try {
            // trim also strips the NUL terminator of cmdline, since it removes every char at or
            // below U+0020.
            processName = FileUtils2.readText(processCmd).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        cachedProcessName = processName;

        if (!TextUtils.isEmpty(cachedProcessName)){
            return cachedProcessName;
        }



        processName = "";

        try {

            // "activity" is the value of Context.ACTIVITY_SERVICE.
            ActivityManager manager =
                    (ActivityManager) FileUtils2.getContext().getSystemService("activity");

            if (manager != null) {

                //当前进程id
                int myPid = android.os.Process.myPid();

                List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();

                if (infos != null) {

                    for (ActivityManager.RunningAppProcessInfo processInfo: infos) {

                        if (processInfo.pid == myPid) {
                            processName = processInfo.processName;
                            break;
                        }
                    }
                }
            } else {
                // A missing ActivityManager yields null, which isMainProcess treats like an empty
                // name.
                processName = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cachedProcessName = processName;

        return cachedProcessName;
    }


    //进程名未知或等于包名时视为主进程
    public static boolean isMainProcess() {

        String process = getProcessName();

        // An unresolved name counts as the main process; otherwise the name must equal the package
        // name exactly, so "<package>:remote" is not main.
        return TextUtils.isEmpty(process)
                || process.equals(FileUtils2.getContext().getPackageName());
    }
}
