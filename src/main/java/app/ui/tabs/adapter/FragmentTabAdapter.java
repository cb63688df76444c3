/*
 * Pager adapter that creates one fragment per TabInfo on demand and keeps only live pages:
 * instantiateItem adds a fragment, destroyItem saves its state and removes it, and both queue
 * their work on one shared transaction that finishUpdate commits. Live fragments are keyed by
 * position in activeFragments, and the states of removed pages are kept in savedStates, so a page
 * created again starts from its state. setPrimaryItem gives the menu and the visible hint to one
 * page at a time. saveState and restoreState carry page states and added fragments across
 * recreation of the host.
 */
package app.ui.tabs.adapter;

import app.profile.album.MiscUtils;
import app.util6.CommonUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

public class FragmentTabAdapter extends PagerAdapter implements PagerSlidingTabStrip.TabItem.CustomTabProvider {

    public final Context context;
    public final FragmentManager fragmentManager;
    public final List<TabInfo> tabs = new ArrayList<>();
    /**
     * Fragments currently added, keyed by page position; getFragment returns null for any other
     * position.
     */
    public final SparseArray<Fragment> activeFragments = new SparseArray<>();
    /**
     * State of each page at the moment destroyItem removed it, given back when that page is
     * created again.
     */
    public final SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();
    /**
     * Arguments of each tab by position, filled by setTabs and passed to Fragment.instantiate.
     */
    public final SparseArray<Bundle> tabArgs = new SparseArray<>();

    /**
     * Non-null only from the first add or remove of an update until finishUpdate.
     */
    public FragmentTransaction transaction;
    /**
     * The page last made primary; compared by identity, so repeated calls for the same page do
     * nothing.
     */
    public Fragment currentPrimary;

    public FragmentTabAdapter(Context context, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    public void setTabs(List<TabInfo> tabInfos) {
        this.tabs.clear();
        // An empty list leaves tabArgs as it was; only the count drops to 0.
        if (MiscUtils.isEmptyObject(tabInfos)) {
            notifyDataSetChanged();
            return;
        }
        // tabs was cleared above, so prevSize is 0: with three tabs the args go to keys 0, 1 and
        // 2, the positions getCount and instantiateItem use.
        final int prevSize = tabs.size();
        int totalSize = prevSize + tabInfos.size();
        for (int i = prevSize; i < totalSize; i++) {
            TabInfo tabInfo = tabInfos.get(i - prevSize);
            this.tabArgs.put(i, tabInfo.args);
        }
        this.tabs.addAll(tabInfos);
        notifyDataSetChanged();
    }

    // Makes the given page the primary one: only it gets menu and user-visible hint.
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimary = fragment;
        }
    }

    public Fragment getFragment(int position) {
        return activeFragments.get(position);
    }

    public PagerSlidingTabStrip.TabItem getTab(int position) {
        if (tabs.isEmpty()) {
            return null;
        }
        // Null for an empty list or for a position outside 0 to size-1.
        return position >= 0 && position < tabs.size() ? tabs.get(position).tab : null;
    }

    // Saves the stored fragment states and the added fragments into a bundle.
    @Override
    public Parcelable saveState() {
        Bundle bundle = null;
        // Returns null when there are neither saved states nor added fragments.
        if (savedStates.size() > 0) {
            bundle = new Bundle();
            bundle.putSparseParcelableArray("states", this.savedStates);
        }
        int i = 0;
        while (true) {
            if (i >= activeFragments.size()) {
                return bundle;
            }
            Fragment fragment = activeFragments.valueAt(i);
            // Fragments whose add is still queued are not yet added and are skipped.
            if (fragment != null && fragment.isAdded()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // restoreState takes keys beginning with f and parses the rest as the position, so
                // this key must be f followed by the position.
                fragmentManager.putFragment(bundle, CommonUtils.concatValues("f", activeFragments.keyAt(i)), fragment);
            }
            i++;
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    // Returns the fragment for the position, creating and adding it if needed.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A still-live or restored fragment is returned as it is, with no second add.
        Fragment fragment = activeFragments.get(position);
        if (fragment == null) {
            TabInfo tabInfo = tabs.get(position);
            fragment = Fragment.instantiate(context, tabInfo.fragmentClass.getName(), tabArgs.get(position));
            // onPrepare runs every time the fragment is created, including creation again after
            // destroyItem.
            tabInfo.onPrepare();
            activeFragments.put(position, fragment);
            Fragment.SavedState savedState = savedStates.get(position);
            if (savedState != null) {
                fragment.setInitialSavedState(savedState);
            }
            // New pages start hidden; only setPrimaryItem makes one visible.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            // One transaction is shared across calls until finishUpdate commits it.
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            transaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // State is saved before removal so instantiateItem can give it back when the page returns.
        savedStates.put(position, fragmentManager.saveFragmentInstanceState(fragment));//save state
        activeFragments.remove(position);
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.remove(fragment);
    }

    // Commits the pending transaction, if any.
    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // executePendingTransactions runs the committed adds and removes now rather than
            // later.
            transaction.commit();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view matches its fragment by identity with the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    public int indexOfTab(String tabName) {
        // Returns -1 for an empty name or no match; the first tab with an equal tag wins.
        if (tabs == null || TextUtils.isEmpty(tabName)) {
            return -1;
        }
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tabInfo = tabs.get(i);
            if (tabInfo != null && tabInfo.tab!=null && tabName.equals(tabInfo.tab.tag)) {
                return i;
            }
        }
        return -1;
    }

    // Restores the fragment states and the fragments saved by saveState().
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            SparseArray sparseArray = bundle.getSparseParcelableArray("states");
            // Both maps are replaced from the bundle, not merged with what they held.
            this.savedStates.clear();
            if (sparseArray != null) {
                for (int i = 0; i < sparseArray.size(); i++) {
                    this.savedStates.put(sparseArray.keyAt(i), (Fragment.SavedState) sparseArray.valueAt(i));
                }
            }
            this.activeFragments.clear();
            for (String key : bundle.keySet()) {
                if (key.startsWith("f")) {
                    // E.g. key f3 gives position 3; the states key does not start with f and is
                    // skipped.
                    int position = Integer.parseInt(key.replace("f", ""));
                    Fragment fragment = this.fragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        // Restored fragments start with their menu hidden until setPrimaryItem
                        // picks one.
                        fragment.setMenuVisibility(false);
                        this.activeFragments.put(position, fragment);
                    }
                }
            }
        }
    }

    /**
     * Left empty: instantiateItem or destroyItem starts the transaction when first needed.
     */
    @Override
    public void startUpdate(ViewGroup container) {

    }
}
