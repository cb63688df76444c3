/*
 * Controls the face tab. It reveals the tab once face images are known to exist, and clicking it
 * swaps the shared content area to a FaceImageFragment. On create, if face images are enabled, it
 * starts the scanner and counts stored images on the IO scheduler, with the result delivered on
 * the main scheduler to FaceTabVisibilityConsumer. A FaceFoundEvent from the bus also reveals the
 * tab. The callback's listeners list is shared with the other tab presenters, so a switch here
 * notifies each of them. onDestroy undoes every registration made in onBind and onCreate.
 */
package album.tabs

import android.view.View
import app.R
import app.analytics.Analytics
import app.mvp.presenter.Presenter
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.util2.FragmentHolder.OnIndexChangedListener
import a.a.a.face.scan.FaceImageConfig
import a.a.a.face.scan.FaceImageFragment
import a.a.a.face.scan.event.FaceFoundEvent
import a.a.a.face.scan.worker.FaceImageScanner
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaceTabPresenter : Presenter<TabKey, TabContext>(), OnIndexChangedListener {
    val faceTab by MiscUtils.lazyView<View>(this, R.id.face_tab)
    private val faceScanner by lazy { FaceImageScanner() }
    private var disposable: Disposable? = null

    override fun onBind(model: TabKey, context: TabContext) {
        context.callback.listeners.add(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FaceFoundEvent) {
        // Showing only ever happens here, so once visible the tab stays visible.
        if (faceTab.visibility == View.GONE) {
            faceTab.visibility = View.VISIBLE
        }
    }

    override fun onCreate() {
        if (FaceImageConfig.isFaceImageEnabled) {
            faceScanner.startScan()

            // True means the repository holds at least one image. False leaves the tab's
            // visibility unchanged.
            disposable = io.reactivex.Observable.fromCallable(HasMediaCheck).subscribeOn(RxSchedulers.ioScheduler)
                    .observeOn(RxSchedulers.mainScheduler).subscribe(FaceTabVisibilityConsumer(this))
        }

        faceTab.setOnClickListener { showFaceFragment() }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        disposable?.dispose()
        contextObject?.callback?.listeners?.remove(this)
        EventBus.getDefault().unregister(this)
        faceScanner.cancelScan()
    }

    fun showFaceFragment() {
        Analytics.logClick("ClickPhotoFace")
        contextObject?.callback?.apply {
            val containerId = R.id.face_container
            // When the face container is already selected, nothing is switched. The cast only
            // checks the current fragment's type and throws if it differs.
            if (selectedIndex == containerId) {
                fragment as FaceImageFragment
            } else {
                navigator.supportFragmentManager.run {
                    val transaction = beginTransaction()
                    // Reuses a fragment already attached to the container, for example after
                    // recreation. Otherwise it creates one and adds it in this same transaction.
                    val fragment = findFragmentById(containerId)
                        ?: FaceImageFragment()
                            .also { transaction.add(containerId, it) }

                    // Hides whichever fragment was showing so only the new one is visible.
                    this@apply.fragment?.let { transaction.hide(it) }
                    transaction.show(fragment)
                    // Commits even after the activity saved its state, at the cost of this change
                    // possibly being lost on restore.
                    transaction.commitAllowingStateLoss()

                    this@apply.fragment = fragment
                    selectedIndex = containerId

                    // Passes the tab's view id, not the container id, because each listener
                    // compares against its own tab id.
                    listeners.forEach { it.onIndexChanged(R.id.face_tab) }

                    this@apply.fragment as FaceImageFragment
                }
            }
        }
    }

    override fun onIndexChanged(index: Int) {
        faceTab.isSelected = index == R.id.face_tab
    }
}
