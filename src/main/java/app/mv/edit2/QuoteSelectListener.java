package app.mv.edit2;

import android.app.Activity;
import android.content.Intent;

import com.braderia.drabelia.bean.Quote;
import com.braderia.drabelia.mv.tabhost.MultiTabHost;
import com.kwai.mv.activity.QuoteChooseActivity;

import app.quote.recorder.adapter.QuoteHistoryAdapter;
import app.watermark.view.WatermarkHelper2;

/**
 * Actions of the recent-quotes page: choosing a quote returns it as the screen's result, and the
 * play button plays or stops the quote's recordings on the screen's player.
 */
public class QuoteSelectListener implements QuoteHistoryAdapter.ActionListener {

    public final QuoteChooseActivity activity;
    public final MultiTabHost.TabData tab;

    public QuoteSelectListener(QuoteChooseActivity activity, MultiTabHost.TabData tab) {
        this.activity = activity;
        this.tab = tab;
    }

    /** Returns the quote under "SELECT_QUOTE" with the recent tab's id and closes the screen. */
    public void selectQuote(Quote quote) {
        quote.tabId = tab.id;
        WatermarkHelper2.reportQuoteUse(quote.tabId, quote.mId);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SELECT_QUOTE", quote));
        activity.finish();
    }

    /** stopped is true when the tap left nothing playing. */
    public void onQuotePlayToggled(Quote quote, boolean stopped) {
        if (stopped) {
            activity.stop();
        } else {
            activity.playRecorderItem(quote, 0);
        }
    }
}
