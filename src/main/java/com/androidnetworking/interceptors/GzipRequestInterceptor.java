/*
 * An OkHttp interceptor that gzip-compresses outgoing request bodies and adds a Content-Encoding:
 * gzip header. The body is wrapped in a streaming gzip body, then written fully into memory so the
 * request is sent with a known length.
 */
package com.androidnetworking.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {

  /**
   * Writes the whole body into memory at once, and the returned body replays the same bytes on
   * each writeTo call.
   */
  private RequestBody forceContentLength(final RequestBody requestBody) throws IOException {
    final Buffer buffer = new Buffer();
    requestBody.writeTo(buffer);
    return new RequestBody() {

      @Override
      public MediaType contentType() {
        return requestBody.contentType();
      }

      @Override
      public long contentLength() {
        return buffer.size();
      }

      @Override
      public void writeTo(BufferedSink sink) throws IOException {
        sink.write(buffer.snapshot());
      }
    };
  }

  private RequestBody gzip(final RequestBody body) {
    return new RequestBody() {
      @Override
      public MediaType contentType() {
        return body.contentType();
      }

      @Override
      public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        body.writeTo(gzipSink);
        // Closing writes the gzip trailer; without it the compressed data would be incomplete.
        gzipSink.close();
      }

      @Override
      public long contentLength() {
        // The compressed size is unknown until written, which is why intercept wraps this body in
        // forceContentLength.
        return -1;
      }
    };
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request originalRequest = chain.request();
    // Requests with no body, or with any Content-Encoding already set, pass through unchanged so
    // nothing is encoded twice.
    if (originalRequest.body() == null || originalRequest.header(
            "Content-Encoding") != null) {
      return chain.proceed(originalRequest);
    } else {
      Request.Builder builder = originalRequest.newBuilder();
      builder.header("Content-Encoding", "gzip");
      builder.method(originalRequest.method(), this.forceContentLength(gzip(originalRequest.body())));
      return chain.proceed(builder.build());
    }
  }
}
