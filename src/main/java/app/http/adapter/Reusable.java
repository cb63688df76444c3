package app.http.adapter;

import com.google.gson.Gson;
import io.reactivex.Observable;
import java.lang.annotation.Annotation;
import java.util.Map;
import retrofit2.Call;

/**
 * What RetrofitFactory asks of a call-adapter set-up: the Gson for bodies, a wrapper for each
 * call and the decoration put on each Observable that Retrofit's RxJava adapter builds.
 */
public interface Reusable {

    Gson getGson();

    /** Returns the call that Retrofit runs in place of the one it built. */
    Call<Object> wrapCall(Call<Object> call);

    /** Returns the Observable handed to the service's caller. */
    Observable<?> decorateObservable(Observable<?> observable, Call<Object> call, Annotation[] annotations);

    /** Source of the common request headers (NetworkConfig.headerParams). */
    interface ReusableMarker {
        Map<String, String> getHeaders();

        /** Last chance to change the headers before they are sent. */
        void processHeaders(Map<String, String> headers);
    }
}
