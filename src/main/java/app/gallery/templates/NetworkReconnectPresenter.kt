/*
 * Refetches candidate templates when the network comes back. Connectivity is recorded at creation,
 * and NetworkStatusEvent is received on the main thread. On a disconnected-to-connected change, if
 * a non-empty cached gallery is resumed and visible, the request result is filtered, sorted and
 * handed to TemplateListConsumer.
 */
package app.gallery.templates

import android.util.Log
import app.ad.manager.AdConfig2
import app.home.api.HomeApiProvider
import app.home.gallery.GalleryPresenter
import app.model2.MvTemplate
import app.ad.AdPlacement
import app.mv.template.MvConfig
import app.mvp.presenter.Presenter
import app.net.client.RxSchedulers
import app.net.event.NetworkStatusEvent
import app.media.cache.CacheUtils
import java.util.LinkedList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NetworkReconnectPresenter : Presenter<MvTemplate, GalleryItem>() {
  private var connected = false

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(e: NetworkStatusEvent) {
    // Only a false-to-true change counts. Repeated true events, or a drop to false, do nothing.
    val connectedAfterDisconnected = !connected && e.isConnected
    // the message is built but not logged
    val statusMessage = "NetworkStatusEvent: $connected, ${e.isConnected}"
    if (connectedAfterDisconnected) {
      val fragment = contextObject!!.fragment
      val gallery = fragment.dataSource as? GalleryPresenter
      when {
        gallery == null -> Unit
        gallery.isEmpty() ->
          Log.i("GalleryAfterConnected", "page list is empty")
        !gallery.refreshing ->
          Log.i("GalleryAfterConnected", "page list is not using cache data")
        !fragment.isResumed || !fragment.isVisible ->
          Log.i("GalleryAfterConnected", "gallery is not visible")
        else -> {
          // The stream ends at the fragment's DESTROY_VIEW event, and results are delivered on the
          // main scheduler.
          HomeApiProvider.templateApi.getCandidateTemplates(MvConfig.code, AdConfig2.isAdDisabled(AdPlacement.REWARD_HOME_START_MAKING))
              .compose(fragment.bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
              .filter(NonEmptyTemplateFilter)
              .map(TemplateListMapper)
              .observeOn(RxSchedulers.mainScheduler)
              .subscribe(TemplateListConsumer(this, gallery, fragment))
        }
      }
    }
    // Stored after the check, so the next event is compared with this one.
    connected = e.isConnected
  }

  override fun onCreate() {
    connected = CacheUtils.isConnected()
    EventBus.getDefault().register(this)
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
  }

  val currentTemplate get() = model
  fun mergeTemplates(
      news: List<MvTemplate>,
      olds: List<MvTemplate>
  ): List<MvTemplate> {
    // Alternates new items between the front and the back of the old list, starting at the front
    // when the old size is odd. Duplicates are skipped without switching sides, and the merge
    // returns at exactly 50 items. Example: olds [A,B,C] with news [D,E] gives [D,A,B,C,E].
    val result = LinkedList(olds)
    var addFirst = result.size % 2 == 1
    for (item in news) {
      if (result.size == 50) {
        return result
      }
      if (result.contains(item)) {
        continue
      }
      if (addFirst) {
        result.addFirst(item)
      } else {
        result.addLast(item)
      }
      addFirst = addFirst.not()
    }
    return result
  }
}
