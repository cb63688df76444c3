package com.android.kwai.foundation.network;

/**
 * The thread an RPC callback runs on: the main thread, or the worker thread that ran the call.
 */
public enum ThreadType {
    MainThread,
    WorkThread
}
