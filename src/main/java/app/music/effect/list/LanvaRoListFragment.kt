/*
 * Shows the beats in a horizontal list loaded by LanvaRoListLoader and keeps one row selected as
 * asset events arrive over EventBus. A SourceAssetHolder event moves the selection to the matching
 * beat and starts loading its effect. SelectSubscriber tracks loading and posts a
 * TargetAssetHolder when loading finishes. ErrorSubscriber restores the previous selection and
 * shows a toast. Each flag change is followed by refreshItem so the row redraws. The loader is
 * built with the effect id held at that moment, so setEffectId has to come first.
 */
package app.music.effect.list

import app.AppContext
import app.StringResources
import app.lanvaro.Layout
import app.lanvaro.LanvaRoManager
import app.music.effect.asset.SourceAssetHolder
import app.music.effect.asset.TargetAssetHolder
import app.list.recycler.BaseListFragment
import app.profile.album.MiscUtils
import app.download.model.DownloadState
import app.mv.util.ApiException2
import app.net.client.RxSchedulers
import app.util2.ResourceUtils
import app.widget2.SpacingItemDecoration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LanvaRoListFragment : BaseListFragment<LanvaRoItem>() {
    override fun createLayoutManager(): RecyclerView.LayoutManager =
        LinearLayoutManager(AppContext.get(), RecyclerView.HORIZONTAL, false)

    override fun getLayoutResId() = Layout.fragment_music_effect_list
    override fun useDefaultPolicy(): Boolean = false
    override fun createDataSource() = LanvaRoListLoader(effectId)

    override fun createDataStore() = LanvaRoAdapter()

    /**
     * Id of the effect to start selected; it stays 0 until setEffectId is called.
     */
    private var effectId: Long = 0
    /**
     * Row last known to be selected. onDataChanged resets it, and onEvent fills it from the data
     * when it is null.
     */
    private var currentItem: LanvaRoItem? = null
    /**
     * Holds the effect-loading subscriptions so they can be cleared when the view is destroyed.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    fun setEffectId(effectId: Long) {
        this.effectId = effectId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                0,
                (MiscUtils.dpToPx(10F) / 2).toInt(),
                (MiscUtils.dpToPx(10F) / 2).toInt(),
                MiscUtils.dpToPx(13F).toInt()
            )
        )

        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this)
    }

    override fun onDataChanged(isEmpty: Boolean, isError: Boolean) {
        super.onDataChanged(isEmpty, isError)
        // After the loader's marking, this is either the beat with the requested id or the
        // prepended none entry.
        val currentLanvaRo: LanvaRoItem? =
            dataStore.items.firstOrNull { it: LanvaRoItem -> it.isSelected() }
        currentItem = currentLanvaRo
        if (currentLanvaRo == null) {
            return
        }
        // Posting delays the scroll until the recycler has handled the new items.
        this.recyclerView?.post {
            this.recyclerView?.scrollToPosition(dataStore.indexOf(currentItem))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(holder: SourceAssetHolder) {
        val asset = holder.asset
        // An event can come before onDataChanged has set currentItem, so the selection is looked
        // up from the data.
        if (currentItem == null) {
            currentItem = dataStore.items.firstOrNull { it.isSelected() }
        }
        val selected = currentItem
        // Nothing changes when no row is selected or the asset's beat is already selected, e.g.
        // beat 5 selected and an asset with beatId 5.
        if (selected == null || selected.beatId == asset.beatId) {
            return
        }
        // Kept so ErrorSubscriber can put the selection back if loading fails.
        val previousItem = currentItem
        currentItem!!.setSelected(false)
        refreshItem(currentItem)
        val newItem: LanvaRoItem? =
            dataStore.items.firstOrNull { it.beatId == asset.beatId }
        // If no row has the asset's beat id, the old row stays deselected and currentItem still
        // points at it.
        if (newItem != null) {
            newItem.setSelected(true)
            refreshItem(newItem)
            currentItem = newItem
            // Results come on the main thread because they change rows. The subscription is added
            // to mDisposables so onDestroyView can clear it.
            val per = LanvaRoManager.loadEffectObservable(newItem)
                .observeOn(RxSchedulers.MAIN)
                .subscribe(SelectSubscriber(this, newItem, asset), ErrorSubscriber(this, newItem, previousItem))
            this.mDisposables.add(per)
        }
    }

    /**
     * Receives download states for the newly selected item; otherItem is the asset from the
     * triggering event.
     */
    private class SelectSubscriber(
        val outer: LanvaRoListFragment, val item: LanvaRoItem, val otherItem: LanvaRoItem
    ) : Consumer<DownloadState> {

        override fun accept(t: DownloadState) {
            // Status 0 and 1 mark the item as loading, 2 ends the loading.
            when (t.status) {
                0, 1 -> {
                    item.setLoading(true)
                }

                2 -> {
                    item.setLoading(false)
                    val currentItem: LanvaRoItem? = outer.currentItem
                    // The target event is posted only if no newer event has moved the selection,
                    // e.g. beat 7 finished and is still currentItem.
                    if (currentItem != null && currentItem.beatId == item.beatId) {
                        EventBus.getDefault().post(TargetAssetHolder(otherItem))
                    }
                }
            }
            // Every state, including ones not matched above, redraws the row.
            outer.refreshItem(item)
        }
    }

    /**
     * Undoes a failed selection and tells the user why it failed.
     */
    private class ErrorSubscriber(
        val outer: LanvaRoListFragment,
        val item: LanvaRoItem,
        val previousItem: LanvaRoItem?
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            item.setSelected(false)
            item.setLoading(false)
            outer.refreshItem(item)
            val selectedItem: LanvaRoItem? =
                outer.dataStore.items.firstOrNull {
                    it.isSelected()
                }

            // The previous row is restored only when no other row is selected, so a selection made
            // by a later event is kept.
            if (selectedItem == null) {
                previousItem?.let { previous ->
                    previous.setSelected(true)
                    outer.refreshItem(previousItem)
                    outer.currentItem = previous
                }
            }
            // A non-empty error message from the server is shown as it is; any other failure shows
            // the generic network error text.
            if (t is ApiException2 && t.errorMessage.isNotEmpty()) {
                MiscUtils.showToast(t.errorMessage)
            } else {
                MiscUtils.showToast(
                    ResourceUtils.getString2(
                        StringResources.network_error_remind
                    )
                )
            }
        }

    }

    /**
     * Null is ignored; otherwise the row at the item's current index is redrawn.
     */
    fun refreshItem(item: LanvaRoItem?) {
        if (item == null) {
            return
        }
        dataStore.notifyItemChanged(dataStore.indexOf(item))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // clear disposes the subscriptions but keeps the container usable, so a recreated view can
        // add new ones.
        if (!mDisposables.isDisposed) {
            mDisposables.clear();
        }
    }

}
