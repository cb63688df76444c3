package app.download.task;

import java.io.File;

/**
 * One file to fetch: the url, the directory and file name it is saved under, the checksum (MD5,
 * hex) the file must have, its priority and the networks it may use; the listener hears the end.
 *
 * @param <T> a tag the caller may keep on the task
 */
public class DownloadTask<T> implements Comparable<DownloadTask<?>> {
    /** Networks a download may run on. */
    public enum NetworkType {
        ANY, WIFI
    }

    public final String url;
    public final String dir;
    public final String fileName;
    public final String checksum;
    public final Priority priority;
    public final NetworkType networkType;
    public T tag;
    public a.d.f.DownloadTaskListener listener;

    public DownloadTask(Builder<T> builder) {
        url = builder.url;
        dir = builder.dir;
        fileName = builder.fileName;
        checksum = builder.checksum;
        priority = builder.priority == null ? Priority.MEDIUM : builder.priority;
        networkType = builder.networkType == null ? NetworkType.ANY : builder.networkType;
        tag = builder.tag;
    }

    public File getFile() {
        return new File(dir, fileName);
    }

    @Override
    public int compareTo(DownloadTask<?> other) {
        return other.priority.ordinal() - priority.ordinal();
    }

    /** Url, target directory and file name are required; the rest has defaults. */
    public static class Builder<T> {
        public final String url;
        public final String dir;
        public final String fileName;
        public String checksum;
        public Priority priority = Priority.MEDIUM;
        public NetworkType networkType = NetworkType.ANY;
        public T tag;

        public Builder(String url, String dir, String fileName) {
            this.url = url;
            this.dir = dir;
            this.fileName = fileName;
        }
    }
}
