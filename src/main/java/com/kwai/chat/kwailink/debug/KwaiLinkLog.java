/*
 * Every level method asks enabled() before handing the line to MyLog, and enabled() reads the
 * volatile sConfig that setLinkLogConfig writes, so a config change takes effect on the next call
 * from any thread.
 */
package com.kwai.chat.kwailink.debug;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.LinkLogConfig;

/**
 * The link layer's log. Lines go to the IM log unless the link log config set at init turns link
 * logging off.
 */
public class KwaiLinkLog {
    public static volatile LinkLogConfig sConfig;

    public static void setLinkLogConfig(LinkLogConfig config) {
        sConfig = config;
    }

    public static boolean enabled() {
        LinkLogConfig config = sConfig;
        // A null config counts as on, so lines logged before a config is set are still written;
        // reading the field once into a local keeps a concurrent set from swapping the config
        // between the null check and the flag read.
        return config == null || config.isEnableLinkLog();
    }

    public static void v(String tag, String msg) {
        if (enabled()) {
            MyLog.v(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled()) {
            MyLog.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled()) {
            MyLog.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled()) {
            MyLog.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable tr) {
        if (enabled()) {
            MyLog.e(tag, tr);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled()) {
            MyLog.e(tag, msg, tr);
        }
    }
}
