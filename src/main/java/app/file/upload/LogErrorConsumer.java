/*
 * RxJava error consumer that writes each throwable to the Android error log under the tag "TTT".
 */
package app.file.upload;

import android.util.Log;

import io.reactivex.functions.Consumer;

public class LogErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        Log.e("TTT", " throwable " + throwable);
    }
}
