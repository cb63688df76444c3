/*
 * Narrows a FragmentManager's lifecycle events down to the one fragment given to the constructor
 * and relays each event to the entries of the callbacks list, in list order. Every override first
 * compares the incoming fragment by reference and returns at once for any other fragment. This
 * lets one adapter sit on a manager that hosts many fragments. Only the pause and resume pair
 * keeps state, through the resumed flag. The callbacks list starts empty, so nothing is relayed
 * until other code fills it.
 */
package app.quote.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentManager;

/**
 * Forwards the lifecycle callbacks of one fragment to the registered callbacks.
 */
public class FragmentCallbacksAdapter extends FragmentManager.FragmentLifecycleCallbacks {

    public final boolean skipHidden;
    public final List<FragmentManager.FragmentLifecycleCallbacks> callbacks;
    public final Fragment fragment;
    /**
     * Keeps onFragmentPaused and onFragmentResumed alternating. Resumed passes on only when
     * resumed is false and then sets it; paused passes on only when it is true and then clears
     * it. A repeated one is swallowed.
     */
    public boolean resumed;

    public FragmentCallbacksAdapter(Fragment prtFragment) {
        this.fragment = prtFragment;
        // Always false, so the hidden check in onFragmentResumed never skips anything.
        this.skipHidden = false;
        // Starts empty. The list is public, so other code adds the lifecycle callbacks that receive
        // forwarded events.
        this.callbacks = new ArrayList<>();
    }

    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
        // This is a reference comparison, not equals: events for any other fragment in the same
        // manager stop here, and the same check opens every other override.
        if (f != fragment) {
            return;
        }
        // Dispatch runs on the caller's thread over a plain ArrayList, so adding to or removing
        // from callbacks inside a relayed callback can throw ConcurrentModificationException.
        for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentPreAttached(fm, f, context);
        }
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        if (f != fragment) {
            return;
        }
        for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentAttached(fm, f, context);
        }
    }

    /**
     * Example: the manager sends resume, resume, pause, pause, and the listeners see one resume
     * and one pause. A pause that comes before any resume is dropped, because resumed starts
     * false.
     */
    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        if (!resumed) {
            return;
        }
        // The flag is cleared before dispatch, so a pause raised again from inside a listener is
        // swallowed rather than relayed twice.
        resumed = false;
        for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentPaused(fm, f);
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        if (skipHidden && f.isHidden()) {
            return;
        }
        if (resumed) {
            return;
        }
        // The flag is set before the loop for the same reason: a nested resume raised during
        // dispatch finds it already true.
        resumed = true;
        for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentResumed(fm, f);
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentViewDestroyed(fm, f);
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentDestroyed(fm, f);
        }
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentDetached(fm, f);
        }
    }

    @Override
    public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        if (f != fragment) {
            return;
        }
        for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentPreCreated(fm, f, savedInstanceState);
        }
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        if (f != fragment) {
            return;
        }
        for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentCreated(fm, f, savedInstanceState);
        }
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        if (f != fragment) {
            return;
        }
        for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentActivityCreated(fm, f, savedInstanceState);
        }
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        if (f != fragment) {
            return;
        }
        for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentViewCreated(fm, f, v, savedInstanceState);
        }
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentStopped(fm, f);
        }
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        if (f != fragment) {
            return;
        }
        for (FragmentManager.FragmentLifecycleCallbacks callback : callbacks) {
            callback.onFragmentStarted(fm, f);
        }
    }
}
