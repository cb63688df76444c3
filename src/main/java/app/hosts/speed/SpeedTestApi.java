/*
 * Retrofit interface sending an HTTP OPTIONS request to a full URL given at call time.
 */
package app.hosts.speed;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.OPTIONS;
import retrofit2.http.Url;

public interface SpeedTestApi {
    @OPTIONS
    Call< ResponseBody > speedTest(@Url String url);
}
