/*
 * Pager adapter over a caller-supplied list of fragments. It keeps every page it has added in the
 * fragment manager and toggles visibility instead of removing pages. instantiateItem adds or
 * reattaches a page in a transaction batched across one pager update and committed in
 * finishUpdate, and shows the page through a separate transaction; destroyItem only hides.
 * setPrimaryItem moves the menu and user-visible flags to the current page, and no state is saved
 * or restored.
 */
package app.widget.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentListPagerAdapter extends PagerAdapter {
    /**
     * Open transaction shared by instantiateItem calls until finishUpdate commits and clears it.
     */
    public FragmentTransaction currentTransaction = null;
    public Fragment currentPrimaryItem = null;

    public final FragmentManager fragmentManager;
    /**
     * Used for the show and hide transactions; it starts as the same manager but can be
     * reassigned.
     */
    public FragmentManager transactionManager;
    /**
     * A fragment's index in this list is its page position; getCount and the tags depend on it.
     */
    public List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.transactionManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Page tags embed the container id, so a container without one cannot be used.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page is looked up by position, not from the passed object, and is only hidden so
        // that it can be found again by tag later.
        Fragment fragment = fragments.get(position);

        FragmentTransaction transaction = transactionManager.beginTransaction();
        transaction.hide(fragment);
        transaction.commit();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Flags are swapped only when the page changes, so repeated calls for the same page do
        // nothing.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimaryItem = fragment;
        }
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        String name = makeFragmentName(container.getId(), position);

        // Do we already have this fragment?
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        // A fragment already tagged for this slot is reattached instead of being added twice.
        if (fragment != null) {
            currentTransaction.attach(fragment);
        } else {
            fragment = fragments.get(position);

            int containerId = container.getId();
            String tag = makeFragmentName(container.getId(), position);
            // Tag example: container id 7 and position 2 give "android:switcher:7:2".
            currentTransaction.add(containerId, fragment, tag);
        }

        // New pages start with menu and hint off; setPrimaryItem turns them on for the current
        // page.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        // Showing is committed on its own and undoes a hide from an earlier destroyItem.
        FragmentTransaction transaction = transactionManager.beginTransaction();
        transaction.show(fragment);
        transaction.commit();

        return fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Runs the batched adds and attaches right away, even after state has been saved.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches the view that is the root view of its fragment.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // do nothing.
    }

    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
