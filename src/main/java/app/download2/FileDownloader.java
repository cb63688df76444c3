/*
 * Performs one HTTP GET for a DownloadRequest on each subscribe, streaming the body into
 * request.tempPath and emitting that file once before completing. The call is enqueued
 * asynchronously through FirebasePerfOkHttpClient, so results are delivered from OkHttp's callback
 * thread. Disposing the subscription cancels the call, and isDisposed reports the call's cancel
 * state.
 */
package app.download2;

import app.util.LayoutDirectionUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader implements ObservableOnSubscribe<File> {
    public final DownloadRequest request;

    public FileDownloader(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void subscribe(final ObservableEmitter<File> emitter) throws Exception {
        Request.Builder builder = new Request.Builder();
        builder.url(request.url);
        // request.tag is attached to the built request under the key res_type before the call is
        // created.
        Request httpRequest = LayoutDirectionUtils.withValue(builder.build(), "res_type", request.tag);

        final Call call = request.client.newCall(httpRequest);

        // Registered before enqueueing, so a dispose that arrives while the request is in flight
        // cancels the OkHttp call.
        emitter.setDisposable(new Disposable() {
            @Override
            public boolean isDisposed() {
                return call.isCanceled();
            }

            @Override
            public void dispose() {
                call.cancel();
            }
        });
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(@androidx.annotation.NonNull Call call, @androidx.annotation.NonNull IOException e) {
                // A cancelled call also lands here with an IOException; this check keeps that
                // error from reaching a subscriber that has already disposed.
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }

            @Override
            public void onResponse(@androidx.annotation.NonNull Call call, @androidx.annotation.NonNull Response response) throws IOException {
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    is = response.body().byteStream();
                    // A code outside 200-299 becomes an IOException, which the catch below sends
                    // to onError, so no temp file is written for it.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    File tempFile = new File(request.tempPath);
                    // Creates the parent folder if it is missing, so the output stream can open
                    // even when the temp folder is absent at this point.
                    if (!tempFile.getParentFile().exists()) {
                        tempFile.getParentFile().mkdirs();
                    }
                    // createNewFile leaves an existing file in place; the FileOutputStream then
                    // truncates it, so bytes left by an earlier attempt are overwritten.
                    tempFile.createNewFile();
                    fos = new FileOutputStream(tempFile);
                    byte[] buffer = new byte[2048];
                    int len;
                    // Each read copies at most 2048 bytes until read returns -1 at the end of the
                    // stream; a 5000-byte body needs at least three reads.
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    emitter.onNext(tempFile);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    // Both streams are closed whether the copy succeeded or failed, and close
                    // errors are dropped so they cannot replace the result already sent to the
                    // emitter.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }
}
