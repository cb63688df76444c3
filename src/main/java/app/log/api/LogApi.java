/*
 * Retrofit endpoints, each returning an RxJava Observable: one fetches host configuration, the
 * other uploads a log body.
 */
package app.log.api;

import app.log.model.BaseResponse;
import app.log.model.HostsConfig;
import app.log.model.LogResponse2;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LogApi {
  /**
   * An absolute address, so this call ignores the Retrofit base URL.
   */
  @GET("https://api.sample.example/rest/mv/domain/configs")
  Observable<BaseResponse<HostsConfig>> fetchConfig();

  /**
   * Relative path, resolved against the base URL.
   */
  @POST("applog/log")
  Observable<LogResponse2> uploadLog(@Body RequestBody body);
}
