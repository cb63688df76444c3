/*
 * Keeps one fragment visible in a fixed container by hiding the previous fragment and adding or
 * showing the next in a single transaction. current remembers the fragment last made visible, so
 * every switch for that container has to go through the same instance.
 */
package app.prefs2;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentSwitcher {
    public int containerId;
    public Fragment current = null;

    public FragmentSwitcher(int containerId) {
        this.containerId = containerId;
    }

    public void switchTo(FragmentManager fragmentManager, Fragment fragment) {
        if(fragment == null) return;
        FragmentTransaction t = fragmentManager.beginTransaction();
        // The first call adds or shows the fragment. Passing the current fragment again only
        // re-shows it when it is added but hidden; otherwise nothing is committed.
        if(current == null || current == fragment) {
            if(current == null) {
                current = fragment;
                if(!fragment.isAdded()) {
                    t.add(containerId, fragment);
                    t.commit();
                } else {
                    t.show(fragment);
                    t.commit();
                }
            } else if(current.isHidden() && current.isAdded()){
                t.show(current);
                t.commit();
            }
            return;
        }
        if(!fragment.isAdded()){
            // 隐藏当前的fragment，add下一个到Activity中
            t.hide(current);
            t.add(containerId, fragment);
            t.commit();
        }else{
            // 隐藏当前的fragment，显示下一个
            t.hide(current);
            t.show(fragment);
            t.commit();
        }
        current = fragment;
    }

}
