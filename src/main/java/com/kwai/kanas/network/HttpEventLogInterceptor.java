/*
 * Sends each request down the chain and returns the response only when it is successful. Any
 * failure, including an unsuccessful status, leaves as a FailedRequestException. That exception
 * carries the request, the status code seen so far and the Expires header, with a missing header
 * recorded as empty.
 */
package com.kwai.kanas.network;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * {@link HttpEventLogInterceptor} turns failures and unsuccessful responses into a
 * {@link FailedRequestException} carrying the request, the status code and the Expires header.
 */

public class HttpEventLogInterceptor implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    // These stay at 0 and empty if proceed itself throws, so the exception then carries no
    // response data.
    int statusCode = 0;
    String expires = "";
    try {
      final Response response = chain.proceed(request);
      statusCode = response.code();
      final Headers headers = response.headers();
      expires = headers.get("Expires");
      if (expires == null) {
        expires = "";
      }
      // The unsuccessful response is closed before throwing. The IOException is caught just below
      // and wrapped, so callers get a FailedRequestException with the code and Expires header
      // already read.
      if (!response.isSuccessful()) {
        response.close();
        throw new IOException(response.code() + ", " + response.message());
      }
      return response;
    } catch (final Exception exception) {
      // An exception that is already a FailedRequestException is rethrown as is, so it is never
      // wrapped twice.
      if (exception instanceof FailedRequestException) {
        throw exception;
      } else {
        throw new FailedRequestException(exception, request, statusCode, expires);
      }
    }
  }
}
