package app.quote.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.g;

/**
 * Forwards the lifecycle callbacks of one fragment to the registered callbacks.
 */
public class FragmentCallbacksAdapter extends g.b {

    public final boolean skipHidden;
    public final List<g.b> callbacks;
    public final Fragment fragment;
    /**
     * Keeps c and d alternating. d passes on only when resumed is false and then sets it; c passes
     * on only when it is true and then clears it. A repeated d or c is swallowed.
     */
    public boolean resumed;

    public FragmentCallbacksAdapter(Fragment prtFragment) {
        this.fragment = prtFragment;
        // Always false, so the hidden check in d never skips anything.
        this.skipHidden = false;
        // Starts empty. The list is public, so other code adds the g.b entries that receive
        // forwarded events.
        this.callbacks = new ArrayList<>();
    }

    @Override
    public void a(g fm, Fragment f, Context context) {
        // Events for any other fragment are ignored. Every method in this class applies the same
        // identity check before forwarding.
        if (f != fragment) {
            return;
        }
        for (g.b callback : callbacks) {
            callback.a(fm, f, context);
        }
    }

    @Override
    public void b(g fm, Fragment f, Context context) {
        if (f != fragment) {
            return;
        }
        for (g.b callback : callbacks) {
            callback.b(fm, f, context);
        }
    }

    @Override
    public void c(g fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        if (!resumed) {
            return;
        }
        resumed = false;
        for (g.b callback : callbacks) {
            callback.c(fm, f);
        }
    }

    @Override
    public void d(g fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        if (skipHidden && f.isHidden()) {
            return;
        }
        if (resumed) {
            return;
        }
        resumed = true;
        for (g.b callback : callbacks) {
            callback.d(fm, f);
        }
    }

    @Override
    public void e(g fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        for (g.b callback : callbacks) {
            callback.e(fm, f);
        }
    }

    @Override
    public void f(g fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        for (g.b callback : callbacks) {
            callback.f(fm, f);
        }
    }

    @Override
    public void g(g fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        for (g.b callback : callbacks) {
            callback.g(fm, f);
        }
    }

    @Override
    public void a(g fm, Fragment f, Bundle savedInstanceState) {
        if (f != fragment) {
            return;
        }
        for (g.b callback : callbacks) {
            callback.a(fm, f, savedInstanceState);
        }
    }

    @Override
    public void b(g fm, Fragment f, Bundle savedInstanceState) {
        if (f != fragment) {
            return;
        }
        for (g.b callback : callbacks) {
            callback.b(fm, f, savedInstanceState);
        }
    }

    @Override
    public void c(g fm, Fragment f, Bundle savedInstanceState) {
        if (f != fragment) {
            return;
        }
        for (g.b callback : callbacks) {
            callback.c(fm, f, savedInstanceState);
        }
    }

    @Override
    public void a(g fm, Fragment f, View v, Bundle savedInstanceState) {
        if (f != fragment) {
            return;
        }
        for (g.b callback : callbacks) {
            callback.a(fm, f, v, savedInstanceState);
        }
    }

    @Override
    public void b(g fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        for (g.b callback : callbacks) {
            callback.b(fm, f);
        }
    }

    @Override
    public void a(g fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        for (g.b callback : callbacks) {
            callback.a(fm, f);
        }
    }
}
