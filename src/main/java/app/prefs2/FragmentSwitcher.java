package app.prefs2;

import androidx.fragment.app.Fragment;

import app.dialog2.g;
import app.dialog2.m;

public class FragmentSwitcher {
    public int containerId;
    public Fragment current = null;

    public FragmentSwitcher(int containerId) {
        this.containerId = containerId;
    }

    /**
     * A null fragment is ignored. Passing the current fragment only re-shows it when it is added
     * and hidden. Every other path makes fragment current.
     */
    public void switchTo(g fragmentManager, Fragment fragment) {
        if(fragment == null) return;
        m t = fragmentManager.a();
        if(current == null || current == fragment) {
            if(current == null) {
                current = fragment;
                if(!fragment.isAdded()) {
                    t.a(containerId, fragment);
                    t.b();
                } else {
                    t.d(fragment);
                    t.b();
                }
            } else if(current.isHidden() && current.isAdded()){
                t.d(current);
                t.b();
            }
            return;
        }
        // The current fragment is hidden, not removed, so it keeps its state for a later switch
        // back.
        if(!fragment.isAdded()){
            // 隐藏当前的fragment，add下一个到Activity中
            t.b(current);
            t.a(containerId, fragment);
            t.b();
        }else{
            // 隐藏当前的fragment，显示下一个
            t.b(current);
            t.d(fragment);
            t.b();
        }
        current = fragment;
    }

}
