/*
 * A base activity that hands back presses and activity results to listeners that other code
 * registers at runtime. It also applies an optional context wrapper at attach time and reports a
 * page to Kanas when it is created. It forwards an "llsid" extra from its own intent to activities
 * it starts for a result. Subclasses must supply getPageName, which onCreate calls, and they can
 * turn off reporting or change the page parameters.
 */
package app

import com.trello.rxlifecycle3.components.support.RxFragmentActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.state.ActiveState
import app.state.PausedState
import app.state.ReadyState
import app.state.VisibleState
import com.kwai.kanas.Kanas
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseActivity : RxFragmentActivity(), PausedState, ActiveState, VisibleState, ReadyState {

    /**
     * Copy-on-write lists let a listener remove itself during dispatch, as ActivityResultHandler
     * does, without breaking the loop.
     */
    val backPressListeners = CopyOnWriteArrayList<BackPressListener>()
    val activityResultListeners = CopyOnWriteArrayList<OnActivityResultListener>()
    /**
     * Puts the listener first, so it is asked before any listener already added.
     */
    fun insertBackPressListener(listener: BackPressListener) {
        backPressListeners.add(0, listener)
    }

    fun addBackPressListener(listener: BackPressListener) {
        backPressListeners.add(listener)
    }

    fun removeBackPressListener(listener: BackPressListener) {
        backPressListeners.remove(listener)
    }

    fun addActivityResultListener(listener: OnActivityResultListener) {
        activityResultListeners.add(listener)
    }

    fun removeActivityResultListener(listener: OnActivityResultListener) {
        activityResultListeners.remove(listener)
    }

    override fun isActive(): Boolean = false

    override fun isVisible(): Boolean = true

    override fun isPaused(): Boolean = false

    override fun isReady(): Boolean = true

    override fun attachBaseContext(newBase: Context) {
        val wrapper = AttachContextHolder.attachWrapper
        if (wrapper != null) {
            super.attachBaseContext(wrapper.wrap(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Every listener gets every result, so each one must filter by request code itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        @Suppress("LoopToCallChain")
        for (listener in activityResultListeners) {
            listener.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Listeners are asked in list order. The first one that returns true ends the handling, and
     * the default back behavior runs only if none does.
     */
    override fun onBackPressed() {
        @Suppress("LoopToCallChain")
        for (listener in backPressListeners) {
            if (listener.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Automatic page views are turned off, so a page is recorded only through setCurrentPage
        // below.
        Kanas.get().disableAutoPageView()
        if (shouldReportPage()) {
            Kanas.get().setCurrentPage(getPageName(), getPageParams())
        }
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
        // Pass the llsid on to the started activity
        if (intent != null) {
            val llsid = getIntent().getLongExtra("llsid", 0L)
            // An existing llsid on the target intent wins, and 0 counts as absent.
            if (llsid != 0L && !intent.hasExtra("llsid")) {
                intent.putExtra("llsid", llsid)
            }
        }
        super.startActivityForResult(intent, requestCode, options)
    }

    /**
     * This returns a bundle holding llsid when the intent carries a nonzero one, and an empty
     * bundle otherwise.
     */
    open fun getPageParams(): Bundle {
        val llsid = getIntent().getLongExtra("llsid", 0L)
        if (llsid != 0L) {
            val args = Bundle()
            args.putLong("llsid", llsid)
            return args
        }
        return Bundle()
    }

    abstract fun getPageName(): String

    open fun shouldReportPage(): Boolean = true
}
