/*
 * Base presenter for a standard settings row. It takes a title resource, an optional summary and
 * an arrow flag, and applies them to the row's title, summary and arrow views in onCreate.
 */
package app.settings.items

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.factory.x2.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.lazyView

/**
 * Defaults give an arrow and an empty summary, which leaves the summary view invisible.
 */
open class SettingsItem<M>(
        val titleResId: Int,
        private val summaryText: String = "",
        private val showArrow: Boolean = true) :
        Presenter<Any, M>() {

    /**
     * Set in onCreate, so subclasses may use it from onBind onward.
     */
    lateinit var container: ViewGroup
    val summaryView by lazyView<TextView>(ViewIds.summary_view)

    public override fun onCreate() {
        // The row's view must be a ViewGroup holding title_view, summary_view and arrow_view; a
        // missing view makes the !! throw.
        container = view as ViewGroup
        container.findViewById<TextView>(ViewIds.title_view)!!.setText(titleResId)
        container.findViewById<View>(ViewIds.summary_view)!!.visibility =
                if (summaryText.isEmpty()) View.INVISIBLE else View.VISIBLE
        container.findViewById<View>(ViewIds.arrow_view)!!.visibility = if (showArrow) View.VISIBLE else View.INVISIBLE
    }
}
