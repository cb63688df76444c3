/*
 * Holds the file tracer's settings and maps them onto a layout of one yyyy-MM-dd subdirectory per
 * day under rootDir. Each day's files are named by an integer index plus the suffix.
 * resolveLogFile picks today's file to append to, rolling to the next index when the newest is too
 * large and deleting the lowest-indexed files beyond the per-day limit. The static parsers turn
 * names back into a date or index, returning -1 when a name does not fit.
 */
package app.log;

import app.util6.CommonUtils;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

public class FileTracerConfig {
    public static final FileFilter DIR_FILTER = new FileFilter() {
        @Override // java.io.FileFilter
        public boolean accept(File f) {
            // parseFileDate returns -1 on failure, so only directories named with a date after the
            // epoch pass.
            return f.isDirectory() && FileTracerConfig.parseFileDate(f) > 0;
        }
    };
    public int bufferSize;
    public FileFilter fileFilter;
    public Comparator<? super File> fileOrder;
    public long flushIntervalMs;
    public int maxFileSize;
    public int maxFiles;
    public int maxFilesPerDay;
    public long maxAgeMillis = Long.MAX_VALUE;
    public String tag = "Tracer.File";
    public File rootDir;
    public String suffix = ".log";

    /**
     * Each default set here is overwritten by the parameter assignments below, so every setting
     * comes from the arguments.
     */
    public FileTracerConfig(File logDir, int maxFilesPerDay, int maxFileSize, int bufferSize, String tag, long interval, int maxFiles, String fileSuffix, long maxAgeMillis) {
        this.maxFileSize = Integer.MAX_VALUE;
        this.maxFilesPerDay = Integer.MAX_VALUE;
        this.bufferSize = 8192;
        this.flushIntervalMs = 10000L;
        this.maxFiles = 10;
        this.rootDir = logDir;
        this.maxFilesPerDay = maxFilesPerDay;
        this.maxFileSize = maxFileSize;
        this.bufferSize = bufferSize;
        this.tag = tag;
        this.flushIntervalMs = interval;
        this.maxFiles = maxFiles;
        this.suffix = fileSuffix;
        this.maxAgeMillis = maxAgeMillis;
        this.fileFilter = new FileFilter() {
            @Override // java.io.FileFilter
            public boolean accept(File f) {
                // Reads suffix on each call, so setSuffix applies to the next listing. Example:
                // "3.log" passes with suffix ".log"; "notes.log" fails because the text before the
                // first dot is not a number.
                return f.getName().endsWith(FileTracerConfig.this.suffix) && FileTracerConfig.parseFileIndex(f) != -1;
            }
        };
        this.fileOrder = new Comparator<File>() {
            @Override // java.util.Comparator
            public int compare(File f1, File f2) {
                return parseFileIndex(f1) - parseFileIndex(f2);
            }
        };
    }

    public static long parseFileDate(File file) {
        long date = -1;
        try {
            // DateFormat.parse reads from the start of the name and may ignore trailing text; any
            // failure yields -1.
            date = new SimpleDateFormat("yyyy-MM-dd").parse(file.getName()).getTime();
            return date;
        } catch (Exception e) {
            return date;
        }
    }

    public File resolveLogFile() {
        long time = System.currentTimeMillis();
        String dateName = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(time));
        File dateDir = new File(this.rootDir, dateName);
        if (!dateDir.exists()) {
            dateDir.mkdirs();
        }
        File file = null;
        File[] files = dateDir.listFiles(this.fileFilter);
        if (files != null && files.length != 0) {
            Arrays.sort(files, this.fileOrder);
            File lastFile = files[files.length - 1];
            // Excess over the per-day limit; zero or less deletes nothing. Example: files 1 to 36,
            // limit 36, newest over maxFileSize: toRemove becomes 1, file 1 is deleted and 37 is
            // returned.
            int toRemove = files.length - this.maxFilesPerDay;
            if (((int) lastFile.length()) > this.maxFileSize) {
                toRemove++;
                file = new File(dateDir, (parseFileIndex(lastFile) + 1) + this.suffix);
            } else {
                file = lastFile;
            }
            // Files are sorted by ascending index, so deletion starts with the lowest.
            for (int i = 0; i < toRemove; i++) {
                files[i].delete();
            }
        } else {
            // An empty or new day directory starts at index 1.
            file = new File(dateDir, CommonUtils.createBuilder("1").append(this.suffix).toString());
        }
        return file;
    }

    public static int parseFileIndex(File file) {
        int index = -1;
        try {
            String name = file.getName();
            // 46 is the char code of '.', so the index is the text before the first dot; a name
            // without a dot makes substring throw and yields -1.
            index = Integer.parseInt(name.substring(0, name.indexOf(46)));
            return index;
        } catch (Exception e) {
            return index;
        }
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
