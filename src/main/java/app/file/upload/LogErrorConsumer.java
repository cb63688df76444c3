package app.file.upload;

import android.util.Log;

import d0.a.d0.g;

public class LogErrorConsumer implements g<Throwable> {

    @Override
    public void a(Throwable throwable) throws Exception {
        // Only logs and never rethrows. Subclasses call this and then do their own reporting.
        Log.e("TTT", " throwable " + throwable);
    }
}
