package a.d.f;

/** Listener of one file download: onCompleted() when the file is complete, onFailed(error) when it failed. */
public interface DownloadTaskListener {
    void onCompleted();

    void onFailed(a.d.d.DownloadTaskException error);
}
