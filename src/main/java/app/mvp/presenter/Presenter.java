/*
 * Base presenter that ties a model and a caller context to an Android view and passes lifecycle
 * calls down a tree of child presenters. The expected order is attachView, then bind or
 * bindWithPayloads any number of times, then destroy. Attaching twice, binding before a view is
 * attached, or destroying twice throws. Children are recorded as pairs of presenter and view id,
 * and each receives a parent call before the parent's own hook runs. The three flags record how
 * far this presenter has come through that order.
 */
package app.mvp.presenter;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Presenter<MODEL, CONTEXT> {

    /**
     * Each child is paired with the view id it attaches to; id 0 means the child shares this
     * presenter's own view. Entries are never removed, not even by destroy.
     */
    public final List<Pair<Presenter<MODEL, CONTEXT>, Integer>> children = new ArrayList<>();
    public MODEL model;
    public CONTEXT context;
    public View view;

    public boolean viewBound;
    public boolean destroyed;
    public boolean dataBound;

    public final void bind(@NonNull MODEL model, @NonNull CONTEXT context) {
        bindWithPayloads(model, context, (List) Collections.emptyList());
    }

    /**
     * Does nothing until this presenter has a view. A non-zero id whose view is not found leaves
     * the child unattached with no error, and binding it later then throws.
     */
    public final void attachChild(int id, @NonNull Presenter<MODEL, CONTEXT> child) {
        if (this.view != null) {
            if (id != 0) {
                View childView = findView(id);
                if (childView == null) {
                    return;
                }

                child.attachView(childView);
                return;
            }
            child.attachView(this.view);
        }

    }

    /**
     * Children are attached before onCreate runs, so every attachable child has already run its
     * own onCreate by the time this one runs.
     */
    public final void attachView(@NonNull View view) {
        if (this.viewBound) {
            throw new IllegalStateException("Presenter只能被初始化一次.");
        } else {
            this.viewBound = true;
            this.view = view;

            for (Pair<Presenter<MODEL, CONTEXT>, Integer> pair :this.children) {
                this.attachChild(pair.second.intValue(), pair.first);
            }

            this.onCreate();
        }
    }

    /**
     * Only children that received a view are destroyed, depth first, before this presenter's
     * onDestroy. Model and context are cleared after the hook, so onDestroy can still read them;
     * the view and the other flags are kept.
     */
    public final void destroy2() {
        if (this.destroyed) {
            throw new IllegalStateException("Presenter has been destroyed.");
        } else {
            this.destroyed = true;

            for (Pair<Presenter<MODEL, CONTEXT>, Integer> pair : this.children) {
                Presenter<MODEL, CONTEXT> child = pair.first;
                if (child.isViewBound()) {
                    child.destroy2();
                }
            }

            this.onDestroy();
            this.model = null;
            this.context = null;
        }
    }

    public final CONTEXT getContextObject() {
        return this.context;
    }

    /** The caller context under the name the Kotlin presenters read. */
    public final CONTEXT getCallerContext() {
        return this.context;
    }

    @NonNull
    public final Context getAndroidContext() {
        // Valid only after attachView; before that the view is null and this throws a
        // NullPointerException.
        return this.view.getContext();
    }

    public final MODEL getModel() {
        return this.model;
    }

    @NonNull
    public final <VIEW extends View> VIEW getView2() {
        // The cast is unchecked here, so a wrong type shows up as a ClassCastException where the
        // caller uses the result.
        return (VIEW) this.view;
    }

    @NonNull
    public final <VIEW extends View> VIEW getView() {
        return (VIEW) this.view;
    }

    public final void destroy() {
        destroy2();
    }

    public final boolean isDataBound() {
        return this.dataBound;
    }

    public final boolean isViewBound() {
        return this.viewBound;
    }

    public final boolean isDestroyed() {
        return this.destroyed;
    }

    /**
     * Children are bound first with the same arguments, so each must already have a view or its
     * own check throws. An empty payload list means a full bind: onFirstBind once, then onBind2. A
     * non-empty list means a partial update: onFirstBindWithPayloads once, then
     * onBindWithPayloads. Only the first-bind hook of whichever kind comes first ever runs, so
     * after a first bind with payloads onFirstBind is never called.
     */
    public final void bindWithPayloads(@NonNull MODEL model, @NonNull CONTEXT context, @NonNull List<Object> payloads) {
        if (!this.viewBound) {
            throw new IllegalArgumentException("This method should not be invoke before bind. --> " + this);
        } else {
            this.model = model;
            this.context = context;

            for (Pair<Presenter<MODEL, CONTEXT>, Integer> pair : this.children) {
                pair.first.bindWithPayloads(model, context, payloads);
            }

            if (payloads.isEmpty()) {
                if (!this.dataBound) {
                    this.onFirstBind(model, context);
                }

                this.onBind2(model, context);
            } else {
                if (!this.dataBound) {
                    this.onFirstBindWithPayloads();
                }

                this.onBindWithPayloads(model, context, payloads);
            }

            // Set after the hooks, so isDataBound reads false inside the hooks of the first call.
            this.dataBound = true;
        }
    }

    @NonNull
    public final <VIEW extends View> VIEW findView(int id) {
        return this.view.findViewById(id);
    }

    public final Presenter<MODEL, CONTEXT> addChild(int viewId, @NonNull Presenter<?, ?> anyChild) {
        // Children declare their own model and context types; they are bound with the parent's.
        Presenter<MODEL, CONTEXT> child = (Presenter<MODEL, CONTEXT>) anyChild;
        // After destroy the child is neither recorded nor attached, and returning this keeps call
        // chains going.
        if (this.destroyed) {
            return this;
        } else {
            this.children.add(new Pair(child, viewId));
            if (this.viewBound) {
                this.attachChild(viewId, child);
            }

            // A child added after data binding is caught up at once with the current model and
            // context as a full bind.
            if (this.dataBound) {
                child.bind(this.model, this.context);
            }

            return this;
        }
    }

    /** Presenters written against onBind override that one; the default passes the bind on. */
    public void onBind2(@NonNull MODEL model, @NonNull CONTEXT context) {
        onBind(model, context);
    }

    public void onBind(@NonNull MODEL model, @NonNull CONTEXT context) {
    }

    public void onBindWithPayloads(@NonNull MODEL model, @NonNull CONTEXT context, @NonNull List<Object> payloads) {
    }

    public void onFirstBind(@NonNull MODEL model, @NonNull CONTEXT context) {
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onFirstBindWithPayloads() {
    }
}
