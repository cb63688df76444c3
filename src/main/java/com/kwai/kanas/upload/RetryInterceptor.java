package com.kwai.kanas.upload;

import h0.a0_2;
import h0.c0_2;
import h0.u;

public class RetryInterceptor implements u {
  public int maxRetries;
  public long retryDelay;

  public RetryInterceptor(int maxRetries, long retryDelay) {
    this.maxRetries = maxRetries;
    this.retryDelay = retryDelay;
  }

  /**
   * The request is sent once, then resent up to maxRetries more times while response.g() is false.
   */
  @Override
  public c0_2 intercept(u.a_2 chain) {
    a0_2 request = chain.request();
    c0_2 response = chain.proceed(request);
    int retries = 0;
    while (!response.g() && retries < maxRetries) {
      // exponential backoff before each retry
      try {
        // The delay doubles each time: with retryDelay 100, the waits are 100, 200 and 400 ms.
        Thread.sleep(retryDelay * (long) Math.pow(2, retries));
      } catch (InterruptedException e) {
      }
      retries++;
      response = chain.proceed(request);
    }
    return response;
  }
}
