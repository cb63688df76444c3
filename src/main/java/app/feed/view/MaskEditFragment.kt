/*
 * Fetches the mask list from maskApi, shows it in a horizontal RecyclerView with a leading "none"
 * entry at index 0, and keeps one item marked as selected through its inverted flag. The list
 * flows through getMaskList, MaskHasDataFilter, MaskListEventPoster, a switch to the main thread,
 * and then MaskListUpdater into updateMaskList. A selection arrives as an EffectInfoEvent from
 * EventBus, or comes from autoSelectFirst, and goes to applyMaskOption. That method clears the
 * selection to none, switches at once through changeMask2, or downloads the file first. Each
 * switch posts an EffectResourceEvent. Call setMaskId and setAutoSelectFirst before the list
 * arrives, because updateMaskList reads both.
 */
package app.feed.view

import a.a0.d.ResourceUris
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ad.manager.AdConfig2
import app.analytics.Analytics
import app.download.exception.DownloadException
import app.effect.editor.event.EffectInfoEvent
import app.effect.editor.event.EffectResourceEvent
import app.feed.cell.FeedCellAdapter
import app.filter.mask.MaskOptions
import app.mv.mask.api.maskApi
import app.mv.mask.model.Mask
import app.template.mask.MaskRepository
import app.net.client.RxSchedulers
import app.ad.AdPlacement
import app.profile.album.MiscUtils
import app.quote.fragment.VisibleHintFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MaskEditFragment : VisibleHintFragment() {
  /**
   * Id of the current selection; 0 means the "none" entry.
   */
  private var maskId: Long = 0L
  private var autoSelectFirst: Boolean = false

  /**
   * Id last applied through changeMask2; it is reset to 0 when "none" is chosen.
   */
  private var lastMaskId: Long = 0L

  private val adapter: FeedCellAdapter = FeedCellAdapter()
  private var disposables: CompositeDisposable = CompositeDisposable()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_edit_effect_tab, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    EventBus.getDefault().unregister(this)
    disposables.clear()
    // If a mask was chosen and the last applied mask differs from maskId, the last applied one is
    // posted again before teardown.
    if (maskId != 0L && lastMaskId != 0L && lastMaskId != maskId) {
      changeMask2(lastMaskId)
    }
    MaskRepository.clearPendingDownloads()
  }

  @Subscribe(threadMode = ThreadMode.MAIN) fun onEvent(event: EffectInfoEvent) {
    applyMaskOption(event.info)
  }

  /**
   * Looked up on each access, so it can only be used while the fragment's view exists.
   */
  private val recycler_view: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.recycler_view)!!

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    recycler_view.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    recycler_view.adapter = adapter
    // Registered after the adapter is attached, so incoming EffectInfoEvents always find the
    // adapter set.
    EventBus.getDefault().register(this)
    val disposable =
      maskApi.getMaskList(AdConfig2.isAdDisabled(AdPlacement.REWARD_MASK))
          .filter(MaskHasDataFilter)
          .doOnNext(MaskListEventPoster)
          .observeOn(RxSchedulers.mainScheduler)
          .subscribe(MaskListUpdater(this))
    disposables.add(disposable)
  }

  fun setAutoSelectFirst(autoSelectFirst: Boolean) {
    this.autoSelectFirst = autoSelectFirst
  }

  fun setMaskId(maskId: Long) {
    this.maskId = maskId
  }

  fun applyMaskOption(option: MaskOptions) {
    // Choosing the mask that is already selected does nothing.
    if (option.id == maskId) return
    if (option.id == 0L) {
      maskId = 0L
      lastMaskId = 0L
      // Only the first inverted item is cleared, because at most one item is marked at a time.
      for ((index, item) in adapter.items.withIndex()) {
        if (item.inverted) {
          item.inverted = false
          adapter.notifyItemChanged(index)
          break
        }
      }
      // updateMaskList inserts the id 0 entry at index 0, which is why position 0 is refreshed;
      // the event carries no file.
      val selected = adapter.items.firstOrNull { it.id == 0L }
      if (selected != null) {
        selected.inverted = true
        adapter.notifyItemChanged(0)
        EventBus.getDefault().post(EffectResourceEvent(selected, null))
      }
    } else if (MaskRepository.isMaskValid(option.id, option.resMd5)) {
      changeMask2(option.id)
    } else {
      val resUrl = option.resUrl
      if (resUrl != null) {
        // visible marks an item whose file is not ready, the same rule changeMask2 applies when it
        // sets visible to the opposite of isMaskValid.
        if (!option.visible) {
          option.visible = true
          adapter.notifyItemChanged(adapter.items.indexOf(option))
        }
        val disposable = MaskRepository.downloadMask(option.id, resUrl, option.resMd5)
            .subscribeOn(RxSchedulers.ioScheduler)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(
          Consumer {
            // Only an emission with status 2 applies the mask; any other status is ignored.
            if (it.status == 2) {
              changeMask2(option.id)
            }
          }, Consumer {
          // On failure the visible flag is cleared on every item, not only on this option.
          var index = 0
          adapter.items.forEach {
            if (it.visible) {
              it.visible = false
              adapter.notifyItemChanged(index)
            }
            index++
          }
          // A DownloadException gets no toast; any other error shows the network error message.
          if (it !is DownloadException) {
            MiscUtils.showResToast(R.string.network_error_remind)
          }
        })
        disposables.add(disposable)
      }
    }
  }

  private fun changeMask2(maskId: Long) {
    "changeMask() called with: maskId = [ $maskId ]"
    // Both ids are set even when the id is not in the list, in which case nothing else happens.
    this.maskId = maskId
    this.lastMaskId = maskId
    val option =
      adapter.items.firstOrNull { it.id == maskId }
    if (option != null) {
      for ((index, item) in adapter.items.withIndex()) {
        if (item.inverted) {
          item.inverted = false
          adapter.notifyItemChanged(index)
          break
        }
      }
      val checked = adapter.items.firstOrNull { it.id == maskId }
      val resMd5 = checked?.resMd5
      option.inverted = true
      // An item stays visible while its file is not valid for its resMd5.
      option.visible = !MaskRepository.isMaskValid(maskId, resMd5)
      adapter.notifyItemChanged(adapter.items.indexOf(option))
      val map = mapOf("MaskId" to option.id, "isAdMask" to 1) //isAdMask用以记录是否是广告素材
      Analytics.logClick("Click", "SwitchMaskStyle", map)
      EventBus.getDefault().post(EffectResourceEvent(option, MaskRepository.getMaskFile(maskId)))
    }
  }

  fun updateMaskList(payload: List<Mask>) {
    if (isAdded && activity?.isFinishing != true) {
      val mutablePayload = mutableListOf<MaskOptions>()
      var selectPosition = 0
      // Example: maskId 7 and payload ids [3, 7, 9] set select on index 1, so selectPosition is 1
      // and it becomes 2 after "none" is inserted.
      payload.forEachIndexed { index, mask ->
        var select = false
        if (maskId == mask.id) {
          select = true
          selectPosition = index
        }
        mutablePayload += MaskOptions(
          mask, select,
          MaskRepository.checkMaskFile(mask.resUrl))
      }
      adapter.items.clear()
      adapter.items.addAll(mutablePayload)

      val none =
        Mask(0L, getString(R.string.none), 0,
          ResourceUris.drawableUri(context, R.drawable.ic_none_edit_normal).toString(), null, null, null, 0)
      val selectNone = maskId == 0L
      val option = MaskOptions(none, selectNone, false)
      // Inserting "none" at the front moves every mask one position down, hence the +1 below.
      adapter.items.add(0, option)
      adapter.notifyDataSetChanged()
      val position = selectPosition + 1
      // When maskId is not found, selectPosition stays 0, but no scroll happens only if maskId is
      // 0.
      if (maskId != 0L && position < adapter.itemCount) {
        recycler_view.scrollToPosition(position)
      }
      // With nothing selected, index 1, the first real mask, is applied through the normal
      // download-or-switch path.
      if (autoSelectFirst && maskId == 0L && adapter.itemCount > 1) {
        val item = adapter.getItem(1)!!
        applyMaskOption(item)
      }
    }
  }
}
