/*
 * Turns a Result into a callback outcome: code 0 with a non-null value calls onSuccess, and
 * anything else calls onError with the result's code and message. A null callback makes it do
 * nothing, and the outer argument is not kept.
 */
package app.cache.resource;

import app.im.SuccessErrorCallback;
import conversation.model.Result;

import io.reactivex.functions.Consumer;

import androidx.annotation.NonNull;

public class ResultCallbackConsumer implements Consumer<Result> {

    public final SuccessErrorCallback callback;

    public ResultCallbackConsumer(KwaiIMManagerInternal outer, SuccessErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(@NonNull Result result) throws Exception {
        SuccessErrorCallback callback = this.callback;
        if (callback != null) {
            if (result.code == 0 && result.value != null) {
                callback.onSuccess();
            } else {
                callback.onError(result.code, result.message);
            }
        }
    }
}
