/*
 * Shows the filter picker as a full-screen, transparent dialog anchored to the bottom, with a
 * FilterListFragment as its child. When a FilterSelectedEvent arrives over EventBus, ParamsLoader
 * reads that filter's params on the IO scheduler. Back on the main thread, the params drive a
 * lookup effect command on the listener's presenter shot manager, and the filter id is written to
 * the edit context. EventBus registration happens in onViewCreated; onDestroyView unregisters it
 * and disposes pending loads.
 */
package app.effect.editor.filter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.collection.LongSparseArray
import androidx.fragment.app.DialogFragment
import app.R
import app.effect.editor.event.FilterSelectedEvent
import app.net.client.RxSchedulers
import com.kwai.video.westeros.models.EffectCommand
import com.kwai.video.westeros.models.EffectCommandType
import com.kwai.video.westeros.models.EffectType
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.locks.ReentrantLock
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FilterDialogFragment : DialogFragment() {
    /**
     * Only newInstance sets this. When it is null, params still load but no effect is applied.
     */
    private var listener: FilterListener? = null
    /**
     * Handed to a newly created FilterListFragment in onViewCreated.
     */
    private var filterId: Long = 0L
    /**
     * Parsed params keyed by filter id, with an initial capacity of 10. ParamsLoader reads and
     * fills it on the IO thread.
     */
    val paramsCache = LongSparseArray<FilterParams>(10)
    /**
     * Disposed once, in onDestroyView. After that, anything added to a disposed
     * CompositeDisposable is disposed at once.
     */
    private val disposables by lazy { CompositeDisposable() }

    init {
        ReentrantLock()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The zero dim amount and transparent background keep the editor behind the dialog visible
        // while the full-size window slides in from the bottom.
        dialog?.window?.apply {
            setWindowAnimations(R.style.Theme_SlideBottom)
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0f)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A window feature has to be requested before the dialog's content is set, so this happens
        // here rather than later. The !! throws if the fragment has no dialog.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with register in onViewCreated, so a recreated view does not register twice;
        // EventBus throws on a duplicate registration.
        EventBus.getDefault().unregister(this)
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FilterSelectedEvent) {
        val dirName = event.dirName
        // Without a dir name, ParamsLoader cannot locate params.txt, so the event is ignored.
        if (dirName.isNullOrEmpty()) return
        val observable = Observable.fromCallable(ParamsLoader(this, event.filterId, dirName))
            .subscribeOn(RxSchedulers.ioScheduler)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe {
                listener?.apply {
                    // The listener is always the filter presenter's callback; apply the lookup effect on its shot manager
                    val presenter = (this as FilterCallback).presenter
                    presenter.filterId = it.filterId
                    val shotManager = presenter.context!!.shotManager
                    // When params have no lookup, these fall back to 0. ParamsLoader then leaves
                    // path as "", so a clear command is sent instead.
                    val type = it.lookup?.type ?: 0
                    val path = it.path
                    val dimension = it.lookup?.dimension ?: 0
                    val intensity = it.lookup?.intensity ?: 0f
                    val lookupController = shotManager.lookupEffectController
                    if (lookupController != null) {
                        // The effect type is enabled only once. The flag stops later selections
                        // from enabling it again.
                        if (!lookupController.lookupEnabled) {
                            lookupController.westerosProvider.effectController.setEffectEnable(EffectType.kEffectTypeLookup, true)
                            lookupController.lookupEnabled = true
                        }
                        // An empty path clears the lookup effect
                        val command = if (path.isEmpty()) {
                            EffectCommand.newBuilder().setCommandType(EffectCommandType.kClearLookupEffect)
                                .build()
                        } else {
                            EffectCommand.newBuilder().setCommandType(EffectCommandType.kSwitchLookupEffect)
                                .setLookupType(type).setLookupPath(path).setLookupDimension(dimension).setLookupIntensity(intensity)
                                .build()
                        }
                        lookupController.westerosProvider.effectController.sendEffectCommand(command)
                    }
                    // Runs even when there is no lookup controller, so the edit context still
                    // records the selection.
                    presenter.context!!.editContext.setFilterId(presenter.filterId)
                }
            }
        // Tracked so that onDestroyView cancels a load still in flight.
        disposables.add(observable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a restore, the child that already exists is reused; a new one with the current
        // filter id is made only when none is found.
        val listFragment = childFragmentManager.findFragmentById(R.id.list_container)
                ?: FilterListFragment().apply {
                    setFilterId(this@FilterDialogFragment.filterId)
                }
        childFragmentManager.beginTransaction().replace(R.id.list_container, listFragment).commitAllowingStateLoss()
        // The root view fills the window, so a tap outside the list dismisses the dialog.
        view.setOnClickListener { dismiss() }
        EventBus.getDefault().register(this)
    }

    companion object FilterDialogFactory {
        /**
         * Builds the dialog with its listener and the filter id the list starts from.
         */
        fun newInstance(filterId: Long, listener: FilterListener): FilterDialogFragment {
            return FilterDialogFragment().apply {
                this.listener = listener
                this.filterId = filterId
            }
        }
    }
}
