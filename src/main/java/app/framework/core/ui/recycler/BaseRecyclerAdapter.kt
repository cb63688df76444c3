package app.framework.core.ui.recycler

import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a list of models of any classes: the view type of an item is the hash
 * code of its class, and the presenter registered in [presenters] under that code makes and binds
 * its row.
 */
open class BaseRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val presenters = SparseArrayCompat<ItemPresenter<*>>()
    val items = ArrayList<Any>()

    /** Replaces the rows; a null list empties the adapter. */
    fun setItems(list: List<Any>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].javaClass.hashCode()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val presenter = presenters.get(viewType)
            ?: throw IllegalStateException("no presenter registered for view type $viewType")
        return object : RecyclerView.ViewHolder(presenter.createView(parent)) {}
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val presenter = presenters.get(holder.itemViewType) as ItemPresenter<Any>
        presenter.bind(holder.itemView, items[position], position)
    }
}
