/*
 * Holds an exclusive file lock on a file in the app's files directory so that code run between
 * lock() and unlock() is serialized across processes. The constructor runs prepareFile to find or
 * create the file and records in available whether that worked. lock() opens the file read-write,
 * blocks on a channel lock, and stores the file, channel and lock in fields. unlock() releases and
 * closes those three and clears the fields, so calls are meant in lock-then-unlock pairs on one
 * instance.
 */
package com.kuaishou.android.security.adapter.common;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileLocker {
    public static String libName = "SGLib";
    public FileChannel channel = null;
    public FileLock lock = null;
    public RandomAccessFile accessFile = null;
    public File file = null;
    /**
     * When false, unlock() returns true without touching any field, and lock() first retries
     * prepareFile before acting.
     */
    public boolean available = true;
    public String fileName = null;
    public Context context = null;

    public FileLocker(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        this.available = prepareFile();
    }

    /**
     * Returns true whenever a File object is held, even if creating it on disk failed. With no
     * files directory, the file is left as it was, so the result is true only if an earlier call
     * set a file that still exists.
     */
    private boolean prepareFile() {
        try {
            File filesDir = this.context.getFilesDir();
            if (filesDir == null || !filesDir.exists()) {
                this.context.getFilesDir();
                return this.file != null && this.file.exists();
            } else {
                this.file = new File(filesDir.getAbsolutePath() + "/" + this.fileName);
                if (!this.file.exists()) {
                    this.file.createNewFile();
                }
            }
        } catch (Exception e) {
            // If creation threw after the File was built, creation is tried once more, and any
            // error is ignored.
            File lockFile = this.file;
            if (lockFile != null && !lockFile.exists()) {
                try {
                    this.file.createNewFile();
                } catch (Exception ignored) {
                }
            }
        }
        if (this.file == null) {
            return false;
        }
        return true;
    }

    public boolean lock() {
        if (!this.available) {
            this.available = prepareFile();
            // Without a lock file, locking is skipped and treated as successful
            if (!this.available) {
                return true;
            }
        }
        boolean locked = false;
        RandomAccessFile opened = null;
        try {
            if (this.file != null) {
                opened = new RandomAccessFile(this.file, "rw");
                FileChannel openedChannel = opened.getChannel();
                // Blocks until the lock is granted. An overlapping lock already held in this
                // process throws, and that is reported as false; the fields then still hold the
                // lock taken before, so unlock() releases it.
                this.lock = openedChannel.lock();
                this.accessFile = opened;
                this.channel = openedChannel;
                locked = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Closes only the handle opened by this call, so that descriptor is not leaked.
            if (opened != null) {
                try {
                    opened.close();
                } catch (IOException ignored) {
                }
            }
        }
        return locked;
    }

    /**
     * Runs the three steps in the order lock, channel, file, and each step runs even if an earlier
     * one failed; any failure makes the result false. A second call after success returns true
     * because every field is already null.
     */
    public boolean unlock() {
        if (!this.available) {
            return true;
        }
        boolean released = true;
        try {
            if (this.lock != null) {
                this.lock.release();
                this.lock = null;
            }
        } catch (IOException e) {
            released = false;
        }
        try {
            if (this.channel != null) {
                this.channel.close();
                this.channel = null;
            }
        } catch (IOException e) {
            released = false;
        }
        try {
            if (this.accessFile == null) {
                return released;
            }
            this.accessFile.close();
            this.accessFile = null;
            return released;
        } catch (IOException e) {
            return false;
        }
    }
}
