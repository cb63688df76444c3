package app.mvp.presenter;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Looks up a view of a presenter by id when invoked; the initializer of a lazy view field.
 */
public class ViewFinder<V extends View> implements Function0<V> {

    private final Presenter<?, ?> presenter;
    private final int id;

    public ViewFinder(Presenter<?, ?> presenter, int id) {
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public V invoke() {
        return presenter.findView(id);
    }
}
