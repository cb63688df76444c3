package com.kwai.chat.components.clogic.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * One named background thread that runs the tasks posted to it in order; the flag asks for
 * background priority.
 */
public class AsyncSerializedTaskHandlerThread {
    public final HandlerThread thread;
    public final Handler handler;

    public AsyncSerializedTaskHandlerThread(String name, boolean lowPriority) {
        thread = new HandlerThread(name, lowPriority ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(AsyncSerializedTask task) {
        handler.post(task);
    }
}
