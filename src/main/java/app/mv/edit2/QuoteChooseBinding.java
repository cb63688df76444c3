package app.mv.edit2;

import app.quote.recorder.adapter.QuoteSelectAdapter;

import com.braderia.drabelia.mv.tabhost.MultiTabHost;
import com.kwai.mv.activity.QuoteChooseActivity;

/**
 * Ties one catalog page of the quote chooser to its screen and tab: a quote picked on the page is
 * stamped with the tab's id and returned by the screen.
 */
public class QuoteChooseBinding implements QuoteSelectAdapter.SelectListener {
    public final QuoteChooseActivity activity;
    public final Tab tab;

    public QuoteChooseBinding(QuoteChooseActivity activity, MultiTabHost.TabData data) {
        this.activity = activity;
        this.tab = new Tab(data.id);
    }

    /** The catalog a page shows; its id is the quote category id. */
    public static class Tab {
        public final long tabId;

        public Tab(long tabId) {
            this.tabId = tabId;
        }
    }
}
