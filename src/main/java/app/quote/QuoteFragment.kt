/*
 * Fragment hosting the quote picker panel. showQuoteFragment creates or reuses the fragment in the
 * quote container and gives it a QuoteContext carrying the caller's listener. onViewCreated builds
 * a QuotePresenterSet over the inflated view and binds the stored quote once that context exists.
 * Child presenters call updateQuote, which stores the quote, rebinds the presenter set and
 * notifies the listener with a code: 0 when cleared, 1 when random, 2 when chosen from the
 * library. hideQuoteFragment hides the panel, and onDestroyView drops the view-bound presenter.
 */
package app.quote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.quote.fragment.VisibleHintFragment
import app.quote.ui.QuoteContext
import app.quote.ui.QuotePresenterSet
import app.res3.ResourceIds
import app.res3.ResourceLayouts
import com.braderia.drabelia.bean.Quote
import org.wysaid.nativePort.CGESubTitleEffect

class QuoteFragment : VisibleHintFragment() {
    interface QuoteSelectListener {
        fun onQuoteSelected(quote: Quote, what: Int)
        fun onEffectTypeSelected(type: CGESubTitleEffect.EffectType?)
    }

    private var cachedViews: HashMap<*,*>? = null
    private var presenter: QuotePresenterSet? = null
    private lateinit var quoteContext: QuoteContext

    /**
     * Starts as an empty Quote. The field lives on the fragment, not the view, so it survives view
     * recreation and is rebound in onViewCreated.
     */
    private var quote: Quote = Quote()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(ResourceLayouts.fragment_quote, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is dropped with the view, so the next onViewCreated attaches a new one to
        // the new view.
        presenter?.destroy2()
        presenter = null
        cachedViews?.clear()
    }

    /**
     * The presenter is created and attached once per view. Later calls only rebind the stored quote.
     * Binding waits until showQuoteFragment has set quoteContext.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (presenter == null) {
            presenter = QuotePresenterSet()
            presenter!!.attachView(view)
        }
        if (::quoteContext.isInitialized) {
            presenter!!.bind(quote, quoteContext)
        }
    }

    fun updateQuote(quote: Quote, what: Int) {
        this.quote = quote
        // Before the view exists, presenter is null and only the stored quote changes.
        // quoteContext must already be set, because the next line reads it directly.
        presenter?.bind(quote, quoteContext)
        quoteContext.listener.onQuoteSelected(quote, what)
    }

    companion object QuoteFragmentLauncher {
        fun showQuoteFragment(activity: FragmentActivity, selectListener: QuoteSelectListener) {
            val container = ResourceIds.quote_container
            var fragment = activity.supportFragmentManager.findFragmentById(container)
            // recreated means a fragment already sits in the container, from an earlier show or
            // restored state; such a fragment is only shown, not added a second time.
            val recreated = fragment != null
            if (fragment == null) {
                fragment = QuoteFragment().apply {
                    quoteContext = QuoteContext(this, selectListener)
                }
            } else {
                (fragment as QuoteFragment).apply {
                    // A restored fragment has no QuoteContext, since the lateinit field is not
                    // saved in state. It is set here, and if the view already exists the
                    // presenters are bound now, because onViewCreated skipped binding.
                    if (!this::quoteContext.isInitialized) {
                        quoteContext = QuoteContext(this, selectListener)
                        presenter?.bind(quote, quoteContext)
                    }
                }
            }
            activity.supportFragmentManager.beginTransaction().apply {
                if (!recreated) {
                    add(container, fragment)
                }
                show(fragment)
                commit()
            }
        }

        fun hideQuoteFragment(activity: FragmentActivity) {
            val container = ResourceIds.quote_container
            val fragment = activity.supportFragmentManager.findFragmentById(container)
            if (fragment != null) {
                activity.supportFragmentManager.beginTransaction().apply {
                    hide(fragment)
                    commit()
                }
            }
        }
    }
}
