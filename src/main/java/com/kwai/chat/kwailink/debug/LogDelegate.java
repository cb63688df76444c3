package com.kwai.chat.kwailink.debug;

import com.kwai.chat.components.mylogger.MyLog;

/** Warnings and errors of the link's global set-up, written to the IM log. */
public class LogDelegate {
    public static void w(String tag, String msg) {
        MyLog.w(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        MyLog.e(tag, tr);
    }
}
