package app.mv.edit2;

import android.app.Activity;
import android.content.Intent;

import app.quote.recorder.adapter.QuoteHistoryAdapter;
import app.watermark.view.WatermarkHelper2;

import com.braderia.drabelia.bean.Quote;
import com.braderia.drabelia.mv.tabhost.MultiTabHost;
import com.kwai.mv.activity.QuoteChooseActivity;

/**
 * Hears the recent-quotes page of the quote chooser: a tapped quote is returned by the screen,
 * and a play toggle plays or stops the quote's recorded lines.
 */
public class QuoteSelectListener implements QuoteHistoryAdapter.ActionListener {
    public final QuoteChooseActivity activity;
    public final MultiTabHost.TabData tab;

    public QuoteSelectListener(QuoteChooseActivity activity, MultiTabHost.TabData tab) {
        this.activity = activity;
        this.tab = tab;
    }

    public void selectQuote(Quote quote) {
        WatermarkHelper2.reportQuoteUse(quote.tabId, quote.mId);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SELECT_QUOTE", quote));
        activity.finish();
    }

    /**
     * stopped is true when nothing plays after the tap.
     */
    public void onQuotePlayToggled(Quote quote, boolean stopped) {
        if (stopped) {
            activity.stop();
        } else {
            activity.playRecorderItem(quote, 0);
        }
    }
}
