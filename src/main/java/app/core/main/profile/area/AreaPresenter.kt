package app.core.main.profile.area

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.main.profile.R
import app.framework.core.ui.recycler.ItemPresenter
import com.kwai.mv.indiaarea.AreaModel

/**
 * One row of the area list: the area's name, and an arrow when the area has a next level.
 * Tapping the row hands the area's id to the [AreaView].
 */
class AreaPresenter(private val areaView: AreaView) : ItemPresenter<AreaModel>() {

    /** The screen that shows the list and acts on a picked area. */
    interface AreaView {
        fun selectArea(areaId: Long)
    }

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.profile_area_item, parent, false)

    override fun bind(view: View, model: AreaModel, position: Int) {
        view.findViewById<TextView>(R.id.profile_area_name)!!.text = model.name
        view.findViewById<View>(R.id.profile_area_arrow)!!.visibility =
            if (model.children.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.setOnClickListener { areaView.selectArea(model.id) }
    }
}
