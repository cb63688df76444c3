/*
 * Adapts an OkHttp Call to RxJava's Cancellable, so that cancelling through this object cancels
 * the HTTP call.
 */
package app.file.upload;

import io.reactivex.functions.Cancellable;

import okhttp3.Call;

public final class ExpressionWrapper implements Cancellable {
    private final Call source;

    public ExpressionWrapper(Call source) {
        this.source = source;
    }

    /** Cancels the wrapped upload call. */
    @Override
    public void cancel() {
        source.cancel();
    }
}
