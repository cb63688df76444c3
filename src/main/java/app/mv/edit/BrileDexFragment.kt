/*
 * Hosts the editor screen. When the view is created, it attaches a presenter and builds the edit
 * player off the main thread from the EditParams in its arguments. It then binds the result to the
 * presenter on the main thread, and a failure finishes the activity. The work is tied to the view,
 * so the subscription is disposed and the presenter destroyed when the view goes away.
 */
package app.mv.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.net.client.RxSchedulers
import app.quote.fragment.VisibleHintFragment
import app.res3.Layouts
import app.util2.EditorSdkInitializer
import app.util4.GodzillaLoader
import com.kwai.mv.edit.EditParams
import com.kwai.mv.edit.BrileDexV2Activity
import org.wysaid.nativePort.CGENativeLibraryLoader

class BrileDexFragment : VisibleHintFragment() {
    var cache: HashMap<Any, Any>? = null
    var presenter: app.editor.preview.BrileDexPresenters? = null

    /**
     * Runs inside PlayerCreateCallable on the io scheduler, through prepareEngines, so these
     * libraries are loaded before the player is built.
     */
    fun loadNativeLibraries() {
        EditorSdkInitializer.init()
        CGENativeLibraryLoader.load()
        GodzillaLoader.loadLibrary("ElreRix")
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return layoutInflater.inflate(Layouts.fragment_mv_edit, viewGroup, false)
    }

    /**
     * Tears down the presenter and empties the cache, but leaves the presenter field set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val presenter = this.presenter
        if (presenter != null) {
            presenter.destroy2()
        }
        val c = this.cache
        if (c != null) {
            c.clear()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val presenters = app.editor.preview.BrileDexPresenters()
        // The presenter is stored before the chain starts, because ResultConsumer reads it with a
        // non-null assertion.
        this.presenter = presenters
        presenters.attachView(view)
        // Same key that BrileDexIntentFactory puts. Without params no player is built.
        val editParams = getArguments()?.getParcelable<EditParams>("key_edit_params")
        if (editParams != null) {
            // The host activity must be BrileDexV2Activity, or the cast throws.
            val activity = getActivity() as BrileDexV2Activity
            io.reactivex.Single.fromCallable(PlayerCreateCallable(this, editParams, activity))
                .subscribeOn(RxSchedulers.ioScheduler)
                .observeOn(RxSchedulers.mainScheduler)
                .doOnError(ErrorFinishConsumer(this))
                .compose(bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(ResultConsumer(this, editParams))
        }
    }

    companion object {
        fun prepareEngines(fragment: BrileDexFragment) {
            fragment.loadNativeLibraries()
        }
    }
}
