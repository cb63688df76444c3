/*
 * Writes each log call as one timestamped line, plus any stack trace, to a file in the config's
 * log folder. log is synchronized and alone sets current, so calls from many threads never
 * interleave within a file. A new file starts when none is open yet, when the day changes, or when
 * the current one has reached the block size; at each start, trim prunes the folder.
 */
package com.kwai.chat.components.mylogger.ftlog;

import com.kwai.chat.components.mylogger.MyLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines to files in the config's folder, one file a day. A file grows up to the block
 * size; files older than the keep period, and those beyond the block count, are removed when a
 * new file starts.
 */
public class FtLoggerImpl implements MyLog.Logger {
    /**
     * Indexed by priority: entries 2 to 7 give a letter, while 0 and 1 give an empty level.
     */
    private static final String[] LEVELS = {"", "", "V", "D", "I", "W", "E", "A"};

    private final FtLogConfig config;
    private File current;

    public FtLoggerImpl(FtLogConfig config) {
        this.config = config;
    }

    @Override
    public synchronized void log(int priority, String tag, String msg, Throwable tr) {
        File dir = config.getLogDir();
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        long now = System.currentTimeMillis();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now));
        // A file belongs to today when its name begins with today's yyyyMMdd, as the names built
        // below do.
        if (current == null || !current.getName().startsWith(day)
                || (config.fileBlockSize > 0 && current.length() >= config.fileBlockSize)) {
            current = new File(dir, day + "_" + now + ".log");
            trim(dir, now);
        }
        // A priority outside the table, such as 9 or -1, is written as its number.
        String level = priority >= 0 && priority < LEVELS.length ? LEVELS[priority] : String.valueOf(priority);
        try (PrintWriter out = new PrintWriter(new FileWriter(current, true))) {
            out.print(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(now)));
            out.print(' ');
            out.print(level);
            out.print('/');
            out.print(tag);
            out.print(": ");
            out.println(msg);
            if (tr != null) {
                tr.printStackTrace(out);
            }
        } catch (IOException ignored) {
            // A log line that cannot be written is dropped.
        }
    }

    private void trim(File dir, long now) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Starts at 1 to leave room for the new file, which does not exist until its first write.
        // With three blocks, the two newest files stay and the third is deleted.
        int kept = 1;
        for (File file : files) {
            boolean tooOld = config.fileKeepPeriod > 0 && now - file.lastModified() > config.fileKeepPeriod;
            if (tooOld || (config.maxFileBlockCount > 0 && kept >= config.maxFileBlockCount)) {
                file.delete();
            } else {
                kept++;
            }
        }
    }
}
