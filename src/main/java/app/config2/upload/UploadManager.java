/*
 * Uploads every file under the log root in one blocking call. It collects the files recursively
 * and zips them into the cache dir, reporting progress per file. It then posts a multipart form
 * with the task's fields, the bucket and, when set, the product and app name, and reports the
 * result to the callback. The zip is deleted after a packing failure and after the request.
 */
package app.config2.upload;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.config2.UploadListener;
import app.config2.ValueSupplier;
import app.config2.common.UploadErrorCode;
import app.config2.model.UploadTask;
import app.log.MyLog2;
import app.hosts.HostType;
import app.hosts.strategy.HostStrategy;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Packs the log files into one zip and posts it, with the task's fields, to the upload server the
 * "app.rest.url" setting names, else the app's upload host (as RetrofitFactory builds it), at
 * path log/obiwan/upload below its /rest/ base. Runs on the caller's thread.
 */
public class UploadManager {
    /**
     * A single instance, created when the class loads.
     */
    private static final UploadManager instance = new UploadManager();

    /** Storage bucket the server files the upload under. */
    public String bucket;
    /** Values of the log config sent with each upload. */
    public ValueSupplier listener;
    /**
     * One client serves every upload.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static UploadManager getInstance() {
        return instance;
    }

    public void upload(Context context, UploadTask task, UploadListener callback) {
        // Without a configured log root there is nothing to collect.
        if (MyLog2.sConfig == null || MyLog2.sConfig.logRootDir == null) {
            fail(callback, UploadErrorCode.NOT_INIT);
            return;
        }
        List<File> files = new ArrayList<>();
        collect(MyLog2.sConfig.logRootDir, files);
        if (files.isEmpty()) {
            fail(callback, UploadErrorCode.NO_LOG_FILE);
            return;
        }
        HostStrategy upload = HostType.UPLOAD.getImpl();
        // The system property overrides the default. Otherwise the scheme follows the strategy's
        // sslEnabled flag.
        String host = System.getProperty("app.rest.url",
                (upload.sslEnabled ? "https://" : "http://") + upload.name + ".service.example/rest/");
        // The zip is named by task id. A null id gives "obiwan_null.zip".
        File zip = new File(context.getCacheDir(), "obiwan_" + task.taskId + ".zip");
        try {
            zip(MyLog2.sConfig.logRootDir, files, zip, callback);
        } catch (IOException e) {
            // A partly written zip is removed before reporting.
            zip.delete();
            fail(callback, UploadErrorCode.ZIP_FAILED);
            return;
        }
        // String.valueOf sends a missing field as the text "null", because OkHttp does not take a
        // null part value.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("taskId", String.valueOf(task.taskId))
                .addFormDataPart("extraInfo", String.valueOf(task.extraInfo))
                .addFormDataPart("deviceId", String.valueOf(task.deviceId))
                .addFormDataPart("channel", String.valueOf(task.channel))
                .addFormDataPart("sessionId", String.valueOf(task.sessionId))
                .addFormDataPart("appVersion", String.valueOf(task.appVersion))
                .addFormDataPart("osVersion", String.valueOf(task.osVersion))
                .addFormDataPart("deviceModel", String.valueOf(task.deviceModel))
                .addFormDataPart("bucket", String.valueOf(bucket));
        if (listener != null) {
            body.addFormDataPart("productId", String.valueOf(listener.productId()))
                    .addFormDataPart("appName", String.valueOf(listener.appName()));
        }
        body.addFormDataPart("file", zip.getName(), RequestBody.create(MediaType.get("application/zip"), zip));
        // This yields exactly one slash before the path. For example, ".../rest" and ".../rest/"
        // both become ".../rest/log/obiwan/upload".
        String url = (host.endsWith("/") ? host : host + "/") + "log/obiwan/upload";
        // execute blocks this thread until the response or an IOException. try-with-resources
        // closes the response.
        try (Response response = client.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
            if (response.isSuccessful()) {
                callback.onSuccess();
            } else {
                // A non-2xx status is reported as NETWORK_ERROR's code with text such as "http
                // 500".
                callback.onFailure(UploadErrorCode.NETWORK_ERROR.getErrCode(), "http " + response.code());
            }
        } catch (IOException e) {
            callback.onFailure(UploadErrorCode.NETWORK_ERROR.getErrCode(), String.valueOf(e.getMessage()));
        } finally {
            zip.delete();
        }
    }

    private static void fail(UploadListener callback, UploadErrorCode code) {
        callback.onFailure(code.getErrCode(), code.getErrMsg());
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        // listFiles returns null for a non-directory or on an I/O error, and that branch is then
        // skipped.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }

    /** Zips files under their paths relative to root, reporting progress by bytes packed. */
    private static void zip(File root, List<File> files, File zip, UploadListener callback) throws IOException {
        // The total is the sum of file lengths and serves as the progress denominator.
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        long done = 0;
        String rootPath = root.getAbsolutePath();
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files) {
                // Entry names are relative to root: with root /r, file /r/a/1.log becomes
                // "a/1.log". The +1 skips the separator.
                out.putNextEntry(new ZipEntry(file.getAbsolutePath().substring(rootPath.length() + 1)));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                    }
                }
                out.closeEntry();
                // For files of 100 and 300 bytes, progress is reported as (400, 100), then (400,
                // 400).
                callback.onProgress(total, done);
            }
        }
    }
}
