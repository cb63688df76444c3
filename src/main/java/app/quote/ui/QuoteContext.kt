/*
 * Carries the fragment and its selection listener to the quote presenters at bind time.
 */
package app.quote.ui

import app.quote.QuoteFragment
import app.quote.QuoteFragment.QuoteSelectListener

class QuoteContext(val fragment: QuoteFragment, val listener: QuoteSelectListener)
