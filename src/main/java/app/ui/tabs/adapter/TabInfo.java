/*
 * One tab: its strip item, the fragment class the adapter instantiates and that fragment's
 * arguments.
 */
package app.ui.tabs.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip;

public class TabInfo<T extends Fragment> {
    public final PagerSlidingTabStrip.TabItem tab;
    public final Class<T> fragmentClass;
    public final Bundle args;

    public TabInfo(PagerSlidingTabStrip.TabItem tab, Class<T> fragmentClass, Bundle args) {
        this.tab = tab;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    /**
     * Empty hook, called each time the adapter creates this tab's fragment.
     */
    public void onPrepare() {

    }
}
