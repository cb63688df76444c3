/*
 * A request body that streams a file in reads of at most 2048 bytes and, after each write, reports
 * the percentage sent so far to the listener. The length is read from file.length() on each call,
 * and errors are printed and rethrown so the HTTP call still fails.
 */
package app.file.upload;

import app.cache.resource.UploadManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.IOException;

public final class ProgressRequestBody extends RequestBody {

  public final MediaType contentType;

  public final UploadManager.UploadProgressListener progressListener;

  public final File file;

  public ProgressRequestBody(MediaType contentType, File file,
                             UploadManager.UploadProgressListener progressListener) {
    this.contentType = contentType;
    this.file = file;
    this.progressListener = progressListener;
  }

  @Override
  public long contentLength() {
    return file.length();
  }

  @Override
  public MediaType contentType() {
    return contentType;
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    try (Source source = Okio.source(file)) {
      Buffer buf = new Buffer();
      final int byteCount = 2048;
      long total = contentLength();
      long read, uploaded = 0;
      while ((read = source.read(buf, byteCount)) != -1) {
        sink.write(buf, read);
        uploaded += read;
        // For example, a 5000-byte file reports 40.96, 81.92 and then 100.0; an empty file ends
        // the loop at once and reports nothing.
        float progress = uploaded * 100.0f / total;
        progressListener.onProgress(progress);
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }
}
