package app.base.mv.edit;

import app.mv.edit.EditConfig;

import com.braderia.drabelia.bean.Quote;

/**
 * Keeps the quote picked from the quote library for the edit screen and copies its id and
 * recorded lines into the edit state.
 */
public class QuoteHelper {
    public EditConfig editConfig;
    public Quote quote;

    public void setQuote(Quote quote) {
        this.quote = quote;
        refresh();
    }

    /**
     * Re-applies the kept quote while it is still the project's quote. Once another quote has
     * replaced it (a random pick or a clear), the kept one is dropped and the state is left alone.
     */
    public void refresh() {
        if (editConfig == null || quote == null) {
            return;
        }
        if (editConfig.quoteId != 0 && editConfig.quoteId != quote.mId) {
            quote = null;
            return;
        }
        editConfig.quoteId = quote.mId;
        editConfig.recorderItems.clear();
        if (quote.recorderItems != null) {
            editConfig.recorderItems.addAll(quote.recorderItems);
        }
    }
}
