/*
 * Posts a FilterItemEvent for the bound item to the default EventBus on each click, so subscribers
 * handle the selection.
 */
package a.a.a.b.a1.filteritem

import app.effect.editor.event.FilterItemEvent
import app.effect.editor.filter.FilterItem
import android.view.View
import org.greenrobot.eventbus.EventBus

class FilterItemClickListener(private val item: FilterItem) : View.OnClickListener {

    override fun onClick(v: View) {
        EventBus.getDefault().post(FilterItemEvent(item))
    }
}
