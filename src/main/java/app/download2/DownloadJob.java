/*
 * Downloads url to targetPath as an Observable. It returns an empty Observable when url,
 * targetPath or tempDir is empty, and emits the existing file at once when targetPath already
 * exists. Otherwise it fetches the body into a temp file under tempDir through FileDownloader,
 * then moves that file onto targetPath. The tag and client are passed through unchanged in a
 * DownloadRequest.
 */
package app.download2;

import app.base.slot.Slot;
import app.prefs2.HashUtils;
import app.tempcache.TempCacheDir;
import app.util.FileUtils2;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.OkHttpClient;

import java.io.File;

public class DownloadJob implements Slot<File> {
    public String url;
    public String targetPath;//目标保存路径
    public String tempDir;//临时缓存路径
    public String tag;
    public OkHttpClient client;

    /**
     * @param url        下载地址
     * @param targetPath 目标路径
     */
    public DownloadJob(String tag, String url, String targetPath, OkHttpClient client) {
        this.url = url;
        this.targetPath = targetPath;
        // Fixed subfolder of the app's temp cache directory; download() creates it when it is
        // missing.
        this.tempDir = TempCacheDir.getTempCacheDir().getAbsolutePath() + "/download/temp";
        this.client = client;
        this.tag = tag;
    }

    public Observable<File> download() {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(targetPath) || TextUtils.isEmpty(tempDir)) {
            return Observable.empty();
        }

        //已经下载
        final File file = new File(targetPath);
        if (file.exists()) {
            return Observable.just(file);
        }

        //检查临时缓存目录
        File tempDirFile = new File(tempDir);
        if (!tempDirFile.exists()) {
            tempDirFile.mkdirs();
        }

        //创建临时缓存路径
        final String tempPath = tempDir + File.separator + HashUtils.md5Hex(url);
        DownloadRequest request = new DownloadRequest(tag, url, tempPath, client);
        return Observable
                .create(new FileDownloader(request))
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File tempFile) throws Exception {
                        //临时缓存文件交给目标路径
                        File targetFile = new File(targetPath);
                        // Runs only after FileDownloader emits the finished temp file, so
                        // subscribers receive targetPath and not the temp path.
                        FileUtils2.moveFile(tempFile, targetFile);
                        return targetFile;
                    }
                });
    }
}
