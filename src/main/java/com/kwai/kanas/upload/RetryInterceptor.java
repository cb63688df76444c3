/*
 * OkHttp interceptor that resends a request while the response is unsuccessful, making up to
 * maxRetries extra attempts. Before each retry it waits retryDelay times 2 to the power of the
 * attempts already retried.
 */
package com.kwai.kanas.upload;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
  public int maxRetries;
  public long retryDelay;

  public RetryInterceptor(int maxRetries, long retryDelay) {
    this.maxRetries = maxRetries;
    this.retryDelay = retryDelay;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed(request);
    int retries = 0;
    while (!response.isSuccessful() && retries < maxRetries) {
      // exponential backoff before each retry
      try {
        // Example: with retryDelay 500 the waits are 500, 1000, then 2000 ms.
        Thread.sleep(retryDelay * (long) Math.pow(2, retries));
      } catch (InterruptedException e) {
        // Restores the interrupt flag and returns the last failed response.
        Thread.currentThread().interrupt();
        break;
      }
      retries++;
      // Each discarded response is closed, since only the final one is returned.
      response.close();
      response = chain.proceed(request);
    }
    return response;
  }
}
