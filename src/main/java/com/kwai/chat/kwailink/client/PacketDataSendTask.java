package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One synchronous send: start() runs doSendWork, which hands the packet on and later sets the
 * response (or the failure) on this task; getResult waits for it.
 */
public abstract class PacketDataSendTask extends FutureTask<PacketData> {
    public PacketDataSendTask() {
        // The result is set by doSendWork's callbacks; the task itself is never run.
        super(() -> null);
    }

    public abstract void doSendWork();

    public void start() {
        doSendWork();
    }

    public PacketData getResult(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return get(timeout, unit);
    }
}
