package com.kwai.chat.components.clogic.async;

/** A job for an AsyncSerializedTaskHandlerThread: jobs posted to one thread run one after another. */
public abstract class AsyncSerializedTask implements Runnable {
}
