/*
 * Receives either a request's typed result or the error that ended it.
 */
package app.util3;

public interface ResultCallback<T> {

    void onSuccess(T data);

    void onFailure(Throwable error);
}
