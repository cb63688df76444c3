/*
 * Buffers formatted log lines in memory and appends them to rolling log files on one background
 * thread shared by all instances. emit formats each record into the current buffer and posts
 * message 100. It posts at once when the buffer reaches the configured size, otherwise after the
 * flush interval. On that thread, flushBuffers swaps the two buffers, reopens the writer if the
 * target file changed, locks the file channel, writes the swapped-out buffer and clears it.
 * Messages 101 and 102 flush first and then change the buffer size or flush interval, and dated
 * directories are pruned once, 15 seconds after construction.
 */
package app.log;

import app.util6.CommonUtils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileTracer extends Logger implements Handler.Callback {
    private static final int MSG_SET_FLUSH_INTERVAL = 102;
    private static final int MSG_SET_MAX_BUFFER_SIZE = 101;
    /**
     * Created once under sLock and shared by every FileTracer; flushes and the pruning task run on
     * its looper.
     */
    public static HandlerThread sThread;
    /**
     * Channel of the current output stream, locked around each write; set to null while the old
     * writer closes and replaced when a new stream opens.
     */
    public FileChannel fileChannel;
    public FileTracerConfig mCurrentConfig;
    public Handler mHandler;
    /**
     * The two buffers swap roles: emit appends to mLevelCurrentBuffer while mLevelNextBuffer holds
     * the batch being written out.
     */
    public volatile LogBuffer mLevelBufferA;
    public volatile LogBuffer mLevelBufferB;
    public volatile LogBuffer mLevelCurrentBuffer;
    public volatile LogBuffer mLevelNextBuffer;
    public File mLogFile;
    /**
     * Scratch chars reused by LogBuffer.flushTo, touched only on sThread during a flush.
     */
    public char[] mOutChars;
    public OutputStreamWriter mOutputStreamWriter;
    public static final Object sLock = new Object();
    /**
     * Stops flushBuffers from starting a second flush while one is still running.
     */
    public volatile boolean mFlushing = false;

    public FileTracer(int levelMask, boolean enabled, LogFormatter formatter, FileTracerConfig config) {
        super(levelMask, enabled, formatter);
        this.mCurrentConfig = config;
        this.mLevelBufferA = new LogBuffer();
        this.mLevelBufferB = new LogBuffer();
        this.mLevelCurrentBuffer = this.mLevelBufferA;
        this.mLevelNextBuffer = this.mLevelBufferB;
        this.mOutChars = new char[8192];
        // The writer opens before the handler exists; with mLogFile still null, any non-null
        // resolved target counts as changed, so this call sets mLogFile.
        openWriter();
        createHandler();
        // Deletes dated log directories older than the configured maximum age
        this.mHandler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                FileTracerConfig config = FileTracer.this.mCurrentConfig;
                File rootDir = config.rootDir;
                if (rootDir == null) {
                    return;
                }
                // Only subdirectories whose names parse as a yyyy-MM-dd date are considered; a
                // null listing, such as for a missing root, ends the task.
                File[] files = rootDir.listFiles(FileTracerConfig.DIR_FILTER);
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    long time = FileTracerConfig.parseFileDate(file);
                    // Age counts from the start of the named date in the default time zone; with
                    // MyLogConfig2's 259200000 ms a directory goes once it is more than three days
                    // past that point.
                    if (System.currentTimeMillis() - time > config.maxAgeMillis) {
                        CommonUtils.deleteFileOrDirectoryQuietly(file);
                    }
                }
            }
        }, 15000L);
    }

    @Override // app.log.Logger
    public void emit(int priority, String tag, long timestamp, long threadId, String threadName, String message, String stackTrace) {
        // Formatting and queueing happen on the caller's thread; the file write happens later on
        // sThread.
        String logStr = this.formatter.format(priority, tag, timestamp, threadId, threadName, message, stackTrace);
        this.mLevelCurrentBuffer.append(logStr);
        // A full buffer replaces any pending delayed flush with an immediate one. Example: with
        // bufferSize 4096, a line taking the total from 4000 to 4100 chars flushes at once.
        if (this.mLevelCurrentBuffer.getSize() >= this.mCurrentConfig.bufferSize) {
            if (this.mHandler.hasMessages(100)) {
                this.mHandler.removeMessages(100);
            }
            this.mHandler.sendEmptyMessage(100);
        } else if (!this.mHandler.hasMessages(100)) {
            scheduleFlush();
        }
    }

    public final void createHandler() {
        synchronized (sLock) {
            if (sThread == null) {
                sThread = new HandlerThread(this.mCurrentConfig.tag, this.mCurrentConfig.maxFiles);
                sThread.start();
            }
        }
        if (sThread.isAlive()) {
            this.mHandler = new Handler(sThread.getLooper(), this);
        }
    }

    /**
     * Called on every flush, so file rolling and per-day deletion in resolveLogFile happen at
     * flush time. The old writer is flushed and closed first, with close errors logged and
     * ignored, and the new stream appends to existing content. Returns null if the new file cannot
     * be opened.
     */
    public final Writer openWriter() {
        File dst = this.mCurrentConfig.resolveLogFile();
        // First clause is true when a file is set but missing or unwritable; second when the
        // config resolved a different non-null file.
        if (((this.mLogFile == null || this.mLogFile.exists() && this.mLogFile.canWrite()) ? false : true) || (dst != null && !dst.equals(this.mLogFile))) {
            this.mLogFile = dst;
            try {
                if (this.mOutputStreamWriter != null) {
                    this.fileChannel = null;
                    this.mOutputStreamWriter.flush();
                    this.mOutputStreamWriter.close();
                }
            } catch (Exception e) {
                Log.e("FileTracer", "closeFileWriter", e);
            }
            try {
                FileOutputStream fos = new FileOutputStream(this.mLogFile, true);
                this.fileChannel = fos.getChannel();
                this.mOutputStreamWriter = new OutputStreamWriter(fos);
            } catch (IOException e2) {
                // Returning null makes flushBuffers skip writing this batch.
                return null;
            }
        }
        return this.mOutputStreamWriter;
    }

    /**
     * Queues a delayed flush only when the current buffer holds characters, so an idle tracer
     * stops posting messages until emit queues again.
     */
    public final void scheduleFlush() {
        if (this.mLevelCurrentBuffer.getSize() <= 0) {
            return;
        }
        this.mHandler.sendEmptyMessageDelayed(100, this.mCurrentConfig.flushIntervalMs);
    }

    /**
     * Afterwards mLevelNextBuffer is the buffer that was being filled, which is the batch
     * flushBuffers writes; both fields change together under the instance lock.
     */
    public final void swapBuffers() {
        synchronized (this) {
            if (this.mLevelCurrentBuffer == this.mLevelBufferA) {
                this.mLevelCurrentBuffer = this.mLevelBufferB;
                this.mLevelNextBuffer = this.mLevelBufferA;
            } else {
                this.mLevelCurrentBuffer = this.mLevelBufferA;
                this.mLevelNextBuffer = this.mLevelBufferB;
            }
        }
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        // Every id returns true, marking the message handled; unknown ids are ignored.
        switch (msg.what) {
            case 100:
                try {
                    flushBuffers();
                } catch (Throwable e) {
                    Log.e("FileTracer", "MSG_FLUSH", e);
                }
                // Queues the next periodic flush if lines arrived while flushing.
                scheduleFlush();
                return true;
            case MSG_SET_MAX_BUFFER_SIZE /* 101 */:
                try {
                    flushBuffers();
                    // arg1 carries the new size; pending lines are flushed under the old size
                    // first, and a failed flush skips the update because both share one try.
                    this.mCurrentConfig.bufferSize = msg.arg1;
                    return true;
                } catch (Throwable e2) {
                    Log.e("FileTracer", "MSG_SET_MAX_BUFFER_SIZE", e2);
                    return true;
                }
            case MSG_SET_FLUSH_INTERVAL /* 102 */:
                try {
                    flushBuffers();
                    // The new interval applies only if the flush succeeded, and the next flush
                    // uses whichever interval is then in force.
                    this.mCurrentConfig.flushIntervalMs = msg.arg1;
                } catch (Throwable e3) {
                    Log.e("FileTracer", "MSG_SET_FLUSH_INTERVAL", e3);
                }
                scheduleFlush();
                return true;
            default:
                return true;
        }
    }

    /**
     * Calls from any thread other than sThread return at once, so every write is serialized on
     * that thread.
     */
    public final void flushBuffers() {
        if (Thread.currentThread() != sThread) {
            return;
        }
        if (this.mFlushing) {
            return;
        }
        this.mFlushing = true;
        swapBuffers();
        FileLock lock = null;
        try {
            Writer writer = openWriter();
            if (writer != null) {
                if (this.fileChannel != null) {
                    // FileChannel.lock blocks until an exclusive lock on the whole file is held;
                    // such locks are held per process, so this coordinates with other processes
                    // writing the same file.
                    lock = this.fileChannel.lock();
                }
                this.mLevelNextBuffer.flushTo(writer, this.mOutChars);
            }
        } catch (Exception e) {
            Log.e("FileTracer", "flushBuffer", e);
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception e2) {
                    Log.e("FileTracer", "flushBuffer", e2);
                }
            }
            // Clearing runs in finally, so the batch is dropped even when opening or writing
            // failed, and the buffer is empty before the next swap makes it current again.
            this.mLevelNextBuffer.clear();
        }
        this.mFlushing = false;
    }
}
