/*
 * Wraps the OkHttp chain so that any exception from proceeding, except an IOException (which is
 * rethrown unchanged), reaches the caller wrapped in an IOException.
 */
package com.kwai.imsdk.internal.util;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * Convert exception to IOException for OkHttp
 */
public class ConvertToIOExceptionInterceptor implements Interceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    try {
      return chain.proceed(chain.request());
    } catch (Exception e) {
      if (e instanceof IOException) {
        throw e;
      }
      throw new IOException(e);
    }
  }
}
