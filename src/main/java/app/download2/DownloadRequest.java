/*
 * Holds the url, temp file path, tag and OkHttpClient that FileDownloader reads to build and run
 * one HTTP download.
 */
package app.download2;

import app.base.slot.Slot;

import okhttp3.OkHttpClient;

import java.io.File;

public class DownloadRequest implements Slot<File> {
    public String url;
    public String tempPath;//临时缓存路径
    public String tag;
    public OkHttpClient client;

    public DownloadRequest(String tag, String url, String tempPath, OkHttpClient client) {
        this.url = url;
        this.tempPath = tempPath;
        this.tag = tag;
        this.client = client;
    }
}
