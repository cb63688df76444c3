/*
 * Deletes the current quote on request from the quote dialog. It empties the subtitles, zeroes the
 * quote id, category and source, refreshes the preview, resets export state, logs the click and
 * refreshes the dialog.
 */
package app.mv.edit;

import app.analytics.Analytics;

import com.kwai.mv.functionDialog.QuoteFunctionDialog;

import java.util.ArrayList;

public class QuoteDeleteListener implements QuoteFunctionDialog.QuoteListener {
    public final BrileDexPanel owner;

    public QuoteDeleteListener(BrileDexPanel owner) {
        this.owner = owner;
    }

    public void deleteQuote() {
        owner.setSubtitleItems(new ArrayList<>());
        owner.project.quoteId = 0;
        owner.editContext.setQuoteCategoryId(0L);
        owner.timeline.refreshPreview();
        owner.timeline.resetExportState();
        Analytics.logClick("DeleteQuote");

        // The source is zeroed before the dialog refreshes, so the refresh sees no quote.
        owner.quoteSource = 0;
        owner.quoteDialog.refresh();
    }
}
