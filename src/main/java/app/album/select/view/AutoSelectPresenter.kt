/*
 * Drives the auto-select icon on an album screen: it fills photo slots in the shared
 * SelectionState with picks from PhotoPicker. A tap either fills only the empty slots directly or,
 * when every visible slot is already valid, shows a bottom menu whose two listeners re-pick
 * everything or clear all paths. Picking runs on the IO scheduler behind a blocking loading dialog
 * held in loadingHolder, which the reporter and dismisser objects share. The result is written
 * back into each item's path and the fragment's data store is told to refresh.
 */
package app.album.select.view

import android.annotation.SuppressLint
import android.app.Activity
import android.os.SystemClock
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.AppContext
import app.album.picker.SelectionState
import app.album.picker.StringRes
import app.album.picker.ViewIdRes
import a.a.a.face.scan.FaceImageConfig
import app.album.select2.AlbumItem
import app.album.select2.AlbumSelectFragment
import app.album.picker2.AutoSelectReporter
import app.album.picker2.DialogDismisser
import app.album.picker2.ErrorReporter
import app.album.picker2.PhotoPicker
import app.album.picker2.ItemCollector
import app.album.picker2.PickListMapper
import app.album.picker2.SelectedIndexMapper
import app.album.picker2.SuccessReporter
import app.analytics.Analytics
import app.dialog.BottomMenuDialog2
import app.dialog.DialogDismissCallback
import app.net.client.RxSchedulers
import app.recycler.RecyclerPresenter
import app.recycler.ItemViewHolder.HolderContext
import app.res.ThemeFlags
import app.profile.album.lazyView
import com.kwai.mv.album.AlbumActivity
import com.braderia.drabelia.dialog.BlockLoadingDialog
import io.reactivex.Observable
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference
import java.util.Random
import java.util.concurrent.TimeUnit

class AutoSelectPresenter : RecyclerPresenter<Any>() {

    val mIconView by lazyView<ImageView>(ViewIdRes.icon_view)

    /**
     * Shared with DialogDismisser, SuccessReporter and ErrorReporter so they can reach the one
     * loading dialog.
     */
    val loadingHolder = AutoSelectReporter()

    /**
     * With an empty source list all() returns true, so the icon stays enabled.
     */
    override fun onBind2(model: Any, context: HolderContext) {
        // Auto select is only available while no item has been picked manually
        mIconView.isEnabled = callerContext!!.sourceAdapter.users.all {
            val index = (it as AlbumItem).selectedIndex
            index == 0
        }
    }

    override fun onCreate() {
        mIconView.setOnClickListener { onAutoSelectClick(this) }
    }

    @SuppressLint("CheckResult")
    fun pickAutoItems(addAll: Boolean) {
        // Returns without doing anything if no AlbumActivity can be obtained.
        val activity = createListener<AlbumActivity>() ?: return
        // The selection state is read from the extra stored under key 666, the same key the other
        // handlers in these files use.
        val stateItem = getExtra<SelectionState>(666)

        // Re-pick every slot, or only the slots that still have no image
        val items = if (addAll) {
            stateItem.visibleItems
        } else {
            // filterTo builds a new list, so the state's own visibleItems list is not changed.
            stateItem.visibleItems.filterTo(mutableListOf()) { it.path.isEmpty() }
        }
        // The dialog is created on the first call and reused on later ones.
        if (loadingHolder.dialog == null) {
            loadingHolder.dialog = BlockLoadingDialog(activity)
        }
        loadingHolder.dialog!!.show()
        // Start time lets the success and error reporters work out how long the pick took.
        val start = SystemClock.elapsedRealtime()

        // Counter shared by SelectedIndexMapper and SuccessReporter, reset to zero on every run.
        val count = Ref.IntRef()
        count.element = 0
        val picker = PhotoPicker.getInstance()
        // The random value is in 0..5 only after the picker has scanned; before that it is always
        // 0.
        val random = if (picker.scanned) Random().nextInt(6) else 0

        // fromCallable defers pickItems until subscription, and subscribeOn moves that work off
        // the main thread.
        val picked = Observable.fromCallable { picker.pickItems(items, random) }
            .subscribeOn(RxSchedulers.ioScheduler)
            .map(SelectedIndexMapper(count))
        // With face images enabled, each emission is flat-mapped and all results are gathered into
        // one list, so subscribers get a single list after the upstream completes.
        val source = (if (FaceImageConfig.isFaceImageEnabled2()) {
            picked.flatMap(PickListMapper(activity))
                .collectInto(mutableListOf<Any>(), ItemCollector)
                .toObservable()
        } else {
            picked
        })
            .compose(activity.bindToLifecycle())
            .timeout(10, TimeUnit.SECONDS)
            .observeOn(RxSchedulers.mainScheduler)
            .doFinally(DialogDismisser(loadingHolder))
            .doOnNext(SuccessReporter(loadingHolder, count, start))
            .doOnError(ErrorReporter(loadingHolder, items, start))

        // The error consumer is empty, so failures are only seen by ErrorReporter earlier in the
        // chain; on success each picked image path is copied into its media item.
        source.subscribe({ pickItems ->
            for (pair in pickItems as List<PhotoPicker.PickedItem>) {
                val model = pair.media
                val imagePath = pair.imagePath
                model.path = imagePath
            }
            val fragment = createTarget<AlbumSelectFragment>()
            fragment.dataStore.notifyDataSetChanged()
        }, { })
    }

    companion object {

        fun refreshSelection(presenter: AutoSelectPresenter, addAll: Boolean) {
            presenter.pickAutoItems(addAll)
        }

        /**
         * Does nothing when the presenter has no bound model.
         */
        fun onAutoSelectClick(presenter: AutoSelectPresenter) {
            if (presenter.model != null) {
                Analytics.logEvent("AutoSelectImage")
                val stateItem = presenter.getExtra<SelectionState>(666)
                // Only when countValid() equals the number of visible items is the re-pick or
                // clear menu shown; otherwise only empty slots are filled.
                if (stateItem.countValid() == stateItem.visibleItems.size) {
                    val context = AppContext.getApp()

                    context.resources.getBoolean(ThemeFlags.dialog_bottom_menu_dark)

                    val delegate = BottomMenuDialog2()
                    delegate.darkTheme = true
                    delegate.cancelListener = null
                    delegate.items.addAll(buildList {
                        add(BottomMenuDialog2.MenuItem(StringRes.change_batch, AutoReSelectListener(presenter)))
                        add(BottomMenuDialog2.MenuItem(StringRes.empty, AutoSelectEmptyListener(presenter)))
                    })

                    val activity: Activity = presenter.createListener()
                    val fragmentActivity = activity as FragmentActivity
                    if (!fragmentActivity.isFinishing && !fragmentActivity.isDestroyed) {
                        val dialogTag = "AlbumAutoSelectChangeDialog"
                        // An existing dialog fragment with the same tag is reused, and it is shown
                        // only if it is neither showing nor added, so repeated taps do not stack
                        // dialogs.
                        val fragment = fragmentActivity.supportFragmentManager.findFragmentByTag(dialogTag)
                        val dialogFragment = (fragment as? DialogFragment) ?: delegate
                        val dialog = dialogFragment.dialog
                        if ((dialog == null || !dialog.isShowing) && !dialogFragment.isAdded) {
                            dialogFragment.show(fragmentActivity.supportFragmentManager, dialogTag)
                        }
                        // The callback gets only a weak reference, so registering it does not keep
                        // the dialog fragment reachable.
                        val reference = WeakReference(dialogFragment)
                        AppContext.getApp().registerActivityLifecycleCallbacks(DialogDismissCallback(fragmentActivity, reference))
                    }
                } else {
                    presenter.pickAutoItems(false)
                }
            }
        }
    }

}
