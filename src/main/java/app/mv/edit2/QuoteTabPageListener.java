/*
 * Stops the quote chooser's player whenever the pager settles on a page.
 */
package app.mv.edit2;

import androidx.viewpager.widget.ViewPager;

import com.braderia.drabelia.mv.tabhost.MultiTabHost;
import com.kwai.mv.activity.QuoteChooseActivity;

import java.util.List;

/**
 * Stops a playing recording when the quote chooser turns to another catalog page.
 */
public class QuoteTabPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final QuoteChooseActivity activity;
    public final List<MultiTabHost.TabData> tabs;

    public QuoteTabPageListener(QuoteChooseActivity activity, List<MultiTabHost.TabData> tabs) {
        this.activity = activity;
        this.tabs = tabs;
    }

    /**
     * Because SimpleOnPageChangeListener gives empty defaults, page selection is the only event
     * handled here.
     */
    @Override
    public void onPageSelected(int position) {
        activity.stop();
    }
}
