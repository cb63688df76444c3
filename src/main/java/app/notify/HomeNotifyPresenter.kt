/*
 * Shows the notify dialog on the home screen once the cold-start config is known. Two paths reach
 * showNotifyIfHome: the sticky ColdStartHolder event, which stores the config first, and a
 * runnable posted 500 ms after a HomeActivity is created. Whichever of config and home screen
 * comes last triggers the dialog.
 */
package app.notify

import app.lifecycle.ActivityCallbacksAdapter
import a.a.a.launchdata.ColdStartHolder
import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.AppContext
import app.init.LifecycleCallback
import app.util4.MainHandler
import com.kwai.mv.home.HomeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeNotifyPresenter : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        application.registerActivityLifecycleCallbacks(object : ActivityCallbacksAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is HomeActivity) {
                    // One shared runnable instance is used, so removeCallbacks on destroy cancels
                    // exactly this pending post.
                    MainHandler.handler.postDelayed(refreshRunnable, 500)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is HomeActivity) {
                    MainHandler.handler.removeCallbacks(refreshRunnable)
                }
            }
        })
    }

    private val refreshRunnable = Runnable { checkHomeActivity(this) }

    private fun showNotifyIfHome() {
        val activity = AppContext.getTopActivity()
        // The top activity may differ from the one that scheduled the check; only a live
        // HomeActivity shows the dialog.
        if (activity !is HomeActivity || activity.isFinishing || activity.isDestroyed) {
            return
        }
        NotifyDialogHelper.showNotifyDialog(activity)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ColdStartHolder) {
        NotifyDialogHelper.setNotifyConfig(event.response.notifyConfig)
        showNotifyIfHome()
    }

    companion object {
        private fun checkHomeActivity(presenter: HomeNotifyPresenter) {
            presenter.showNotifyIfHome()
        }
    }
}
