package app.ui.tabs;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final PagerBaseFragment owner;

    public PageChangeListener(PagerBaseFragment owner) {
        this.owner = owner;
    }

    // Tells the page that was current that it is hidden and the page at position that it is shown.
    @Override
    public void onPageSelected(int position) {
        // currentIndex still holds the old page here, so it must be read before the update below;
        // a page with no created fragment gets no callback.
        Fragment previousFragment = owner.adapter.getFragment(owner.currentIndex);
        if (previousFragment instanceof PageVisibilityListener) {
            ((PageVisibilityListener) previousFragment).onPageHidden();
        }
        // If position equals currentIndex, the same fragment is hidden and then shown again.
        Fragment currentFragment = owner.adapter.getFragment(position);
        if (currentFragment instanceof PageVisibilityListener) {
            ((PageVisibilityListener) currentFragment).onPageShown();
        }
        if (owner.currentIndex != position) {
            owner.currentIndex = position;
        }
    }
}
