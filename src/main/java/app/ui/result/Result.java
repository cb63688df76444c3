/*
 * A generic result type whose constructor takes a PresenterAdapter but stores nothing.
 */
package app.ui.result;

import app.recycler.PresenterAdapter;

public class Result<T> {

    public Result(PresenterAdapter<T> adapter) {
    }
}
