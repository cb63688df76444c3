/*
 * Reloads the gallery when the fragment resumes after a pause, or when its visibility listener
 * reports false. Both paths call refreshIfVisible, which calls loadData only if every guard
 * passes. The listeners are added at bind while dataBound is false and removed in onDestroy.
 */
package app.gallery.templates

import android.util.Log
import androidx.fragment.app.Fragment
import app.quote.fragment.VisibleHintFragment
import app.home.gallery.GalleryPresenter
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.media.cache.CacheUtils

class GalleryRefreshPresenter : Presenter<MvTemplate, GalleryItem>() {

  /**
   * A pause marks a refresh as pending, and the next resume runs it at most once.
   */
  private val lifecycleCallbacks = object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
    var pendingRefresh = false

    override fun onFragmentPaused(fm: androidx.fragment.app.FragmentManager, f: Fragment) {
      pendingRefresh = true
    }

    override fun onFragmentResumed(fm: androidx.fragment.app.FragmentManager, f: Fragment) {
      if (pendingRefresh) {
        refreshIfVisible(this@GalleryRefreshPresenter)
      }
      pendingRefresh = false
    }
  }

  private val visibilityListener = object : VisibleHintFragment.VisibilityListener {
    override fun onVisibilityChanged(v: Boolean) {
      // Reacts only to v being false. refreshIfVisible still requires the fragment to be resumed
      // and visible, so it reloads only if the fragment reports both at that moment.
      if (!v) refreshIfVisible(this@GalleryRefreshPresenter)
    }
  }

  override fun onBind2(model: MvTemplate, context: GalleryItem) {
    // Listeners are added only while dataBound is false. onDestroy removes these same two objects.
    if (!dataBound) {
      context.fragment.fragmentCallbacks.callbacks.add(lifecycleCallbacks)
      context.fragment.listeners.add(visibilityListener)
    }
  }

  override fun onCreate() {
    CacheUtils.isConnected()
  }

  /**
   * The context is cast as nullable, so removal is skipped when no item was ever bound.
   */
  override fun onDestroy() {
    (context as GalleryItem?)?.fragment?.let { fragment ->
      fragment.fragmentCallbacks.callbacks.remove(lifecycleCallbacks)
      fragment.listeners.remove(visibilityListener)
    }
  }

  companion object {
    private fun refreshIfVisible(presenter: GalleryRefreshPresenter) {
      val fragment = (presenter.context as GalleryItem?)!!.fragment
      val gallery = fragment.dataSource as? GalleryPresenter
      // Conditions are tested in order, and the first match only logs: no gallery presenter, an
      // empty list, a list not marked refreshing, a fragment not resumed or not visible, or no
      // network. loadData runs only when all of them pass.
      when {
        gallery == null -> Unit

        gallery.isEmpty() ->
          Log.i("GalleryRefresh", "page list is empty")

        !gallery.refreshing ->
          Log.i("GalleryRefresh", "page list is not using cache data")

        !fragment.isResumed || !fragment.isVisible ->
          Log.i("GalleryRefresh", "gallery is not visible")

        !CacheUtils.isConnected() ->
          Log.i("GalleryRefresh", "network is disconnected")

        else ->
          fragment.loadData()
      }
    }
  }
}
