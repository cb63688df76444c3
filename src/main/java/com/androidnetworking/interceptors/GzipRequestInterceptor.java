package com.androidnetworking.interceptors;

import d0.a0_2;
import d0.b0_2;
import d0.c0_2;
import d0.u_2;
import d0.v_2;

import e0.f;
import e0.g;
import e0.n;
import e0.s;

public class GzipRequestInterceptor implements u_2 {

  /**
   * The whole compressed body is held in memory so its exact length can be reported. gzip() alone
   * reports -1.
   */
  private b0_2 forceContentLength(final b0_2 requestBody) {
    final f buffer = new f();
    requestBody.writeTo(buffer);
    return new b0_2() {

      @Override
      public v_2 contentType() {
        return requestBody.contentType();
      }

      @Override
      public long contentLength() {
        return buffer.b_4;
      }

      @Override
      public void writeTo(g sink) {
        sink.a(buffer.e());
      }
    };
  }

  private b0_2 gzip(final b0_2 body) {
    return new b0_2() {
      @Override
      public v_2 contentType() {
        return body.contentType();
      }

      @Override
      public void writeTo(g sink) {
        s gzipSink = new s(new n(sink));
        body.writeTo(gzipSink);
        gzipSink.close();
      }

      @Override
      public long contentLength() {
        return -1;
      }
    };
  }

  @Override
  public c0_2 intercept(u_2.a chain) {
    a0_2 originalRequest = chain.request();
    // Requests with no body, or with a Content-Encoding already set, pass through unchanged, so a
    // body is never compressed twice.
    if (originalRequest.d_3 == null || originalRequest.c_3.a(
            "Content-Encoding") != null) {
      return chain.proceed(originalRequest);
    } else {
      a0_2.a builder = new a0_2.a(originalRequest);
      builder.c.c("Content-Encoding", "gzip");
      // The body is compressed first and then buffered, so the length reported is the compressed
      // size.
      builder.a(originalRequest.b_4, this.forceContentLength(gzip(originalRequest.d_3)));
      return chain.proceed(builder.a());
    }
  }
}
