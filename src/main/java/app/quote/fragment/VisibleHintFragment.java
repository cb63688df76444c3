/*
 * Forwards activity results and permission results from the host to its child fragments, and
 * passes hidden-state changes to registered listeners. In onCreate it builds a
 * FragmentCallbacksAdapter for itself and registers it on the manager that holds this fragment. It
 * unregisters the adapter in onDestroy. Between those two calls, callbacks added to
 * fragmentCallbacks.callbacks hear the lifecycle events of this fragment alone.
 */
package app.quote.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.common.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * Base fragment that forwards results to its child fragments and notifies
 * listeners when its hidden state changes.
 */
public abstract class VisibleHintFragment extends BaseFragment implements Hideable {

    /**
     * Null before onCreate. Callbacks added to its list only fire while the adapter is registered.
     */
    public FragmentCallbacksAdapter fragmentCallbacks;
    /**
     * Copy-on-write, so a listener may add or remove listeners inside onVisibilityChanged without
     * breaking the loop. Such changes take effect from the next notification.
     */
    public final List<VisibilityListener> listeners = new CopyOnWriteArrayList<>();

    public interface VisibilityListener {
        void onVisibilityChanged(boolean hidden);
    }

    public void addListener(@NonNull VisibilityListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull VisibilityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward the result to the child fragments
        FragmentManager fm = getChildFragmentManager();
        if (fm != null) {
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                // Loops over a copy, so a child added or removed by its own result handler does
                // not disturb the loop. Children that are not added, or are being removed, get
                // nothing.
                for (Fragment frg : new ArrayList<>(fragments)) {
                    if (frg != null) {
                        if (frg.isAdded() && !frg.isRemoving()) {
                            frg.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // forward the result to the child fragments
        FragmentManager fm = getChildFragmentManager();
        if (fm != null) {
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                // Uses the same snapshot and the same added and not-removing filter as
                // onActivityResult.
                for (Fragment frg : new ArrayList<>(fragments)) {
                    if (frg != null) {
                        if (frg.isAdded() && !frg.isRemoving()) {
                            frg.onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the manager that holds this fragment, not on the child manager, because
        // the adapter follows this fragment's own lifecycle. The false argument leaves out
        // fragments nested deeper than that manager's direct children.
        fragmentCallbacks = new FragmentCallbacksAdapter(this);
        // register the lifecycle callbacks with the fragment manager
        getFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (listeners != null) {
            for (VisibilityListener listener : listeners) {
                // Each listener gets the same value: true when the fragment has just been hidden,
                // false when it is shown again.
                listener.onVisibilityChanged(hidden);
            }
        }
    }
}
