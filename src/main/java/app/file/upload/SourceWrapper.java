/*
 * Holds a source object of type a_2 and is typed as RxJava's Cancellable.
 */
package app.file.upload;

import a.p.b.a_2;

import io.reactivex.functions.Cancellable;

public final class SourceWrapper implements Cancellable {
    private final a_2 source;

    public SourceWrapper(a_2 source) {
        this.source = source;
    }
}
