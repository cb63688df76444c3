/*
 * Starts a named HandlerThread in the constructor and binds a Handler to its looper. Each message
 * sent through the send methods is then delivered, in queue order, to the subclass's
 * processMessage on that thread. Runnables passed to post share the same queue. quit stops the
 * looper.
 */
package com.kwai.chat.components.clogic.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * A named background thread with its own handler: messages sent to it are handed, in order, to
 * processMessage on that thread.
 */
public abstract class CustomHandlerThread {
    public final HandlerThread mHandlerThread;
    public final Handler mHandler;

    public CustomHandlerThread(String name) {
        mHandlerThread = new HandlerThread(name);
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                processMessage(msg);
            }
        };
    }

    /** Handles one message on the thread. */
    public abstract void processMessage(Message msg);

    public Looper getLooper() {
        return mHandlerThread.getLooper();
    }

    public Message obtainMessage() {
        return mHandler.obtainMessage();
    }

    public void sendMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Puts msg ahead of messages already waiting, but not ahead of one that is being handled.
     */
    public void sendMessageAtFrontOfQueue(Message msg) {
        mHandler.sendMessageAtFrontOfQueue(msg);
    }

    public void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    public void post(Runnable task) {
        mHandler.post(task);
    }

    /**
     * HandlerThread.quit discards messages not yet delivered, and anything sent afterwards is not
     * handled.
     */
    public void quit() {
        mHandlerThread.quit();
    }
}
