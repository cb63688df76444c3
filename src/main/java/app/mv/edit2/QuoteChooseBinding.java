package app.mv.edit2;

import com.braderia.drabelia.mv.tabhost.MultiTabHost;
import com.kwai.mv.activity.QuoteChooseActivity;

import app.quote.recorder.adapter.QuoteSelectAdapter;

/**
 * Ties a quote list page to its screen and tab: a chosen quote goes back as the screen's result,
 * stamped with the tab's id.
 */
public class QuoteChooseBinding implements QuoteSelectAdapter.SelectListener {

    public final QuoteChooseActivity activity;
    public final MultiTabHost.TabData tab;

    public QuoteChooseBinding(QuoteChooseActivity activity, MultiTabHost.TabData tab) {
        this.activity = activity;
        this.tab = tab;
    }
}
