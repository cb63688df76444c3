/*
 * Decides when to show the app rating dialog. init reads the stored rate config and, only if it
 * names both a trigger and a page, fills in default texts. It then listens for activity resumes
 * and EventBus events, and each of these paths ends in tryShow. tryShow latches rateShown once the
 * configured trigger arrives. It shows the dialog on the top FragmentActivity when that activity
 * is started, not finishing and reports itself active, and dialogShowing blocks a second dialog.
 */
package a.a.a.rate.manager

import app.lifecycle.ActivityCallbacksAdapter
import a.a.a.rate.RateDialogFragment
import a.a.a.rate.event.RateEvent
import app.AppContext
import app.StringResources
import app.page.ActionType
import app.page.PageType
import app.social.like.LikeToggledEvent
import app.state.ActiveState
import app.util2.ConfigPreferences
import app.util2.ResourceUtils
import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.braderia.drabelia.bean.RateConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object RateManager: ActivityCallbacksAdapter() {

  /**
   * Latched true once the configured trigger is seen and never reset here, so later calls show
   * with any trigger.
   */
  var rateShown = false;
  /**
   * Set only after showing; while true, tryShow shows nothing.
   */
  var dialogShowing = false

  lateinit var mApp: Application
  /**
   * Last trigger passed to tryShow, replayed on every activity resume and by retryShow, so a
   * trigger that arrived when no activity could host the dialog is retried.
   */
  var currentTrigger = ActionType.NONE
  /**
   * Replaced by init only when the stored config names both a trigger and a page.
   */
  var rateConfig = RateConfig()

  fun init(application: Application) {
    mApp = application;
    val rateConfig = ConfigPreferences.rateConfig;
    if(rateConfig != null) {
      // Without both values nothing is registered, so resumes and events never reach tryShow.
      if((rateConfig.trigger != ActionType.NONE) && (rateConfig.page != PageType.NONE)) {
        // Null or empty texts fall back to the rate_remind and submit string resources.
        val rateContent = if (rateConfig.rateContent.isNullOrEmpty()) {
          ResourceUtils.getString2(StringResources.rate_remind)
        }else rateConfig.rateContent
        val rateButtonText = if (rateConfig.rateButtonText.isNullOrEmpty()) {
          ResourceUtils.getString2(StringResources.submit)
        }else rateConfig.rateButtonText
        this.rateConfig = RateConfig(rateConfig.trigger, rateConfig.page, rateContent, rateButtonText);
        mApp.registerActivityLifecycleCallbacks(this);
        EventBus.getDefault().register(this);
      }
    }
  }

  fun tryShow(trigger: ActionType) {
    currentTrigger = trigger
    val activity = AppContext.getTopActivity() as? FragmentActivity
    // The dialog can only show on a FragmentActivity that is at least STARTED, is not finishing,
    // and while no dialog is already showing.
    val show = if(!dialogShowing && (activity != null) && (activity.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) && !activity.isFinishing) {
      if(!rateShown) {
        // Latches only on a match with the configured trigger other than NONE, e.g. config LIKE
        // plus a like event sets it; a later NONE cannot clear it.
        rateShown = trigger == rateConfig.trigger && (trigger != ActionType.NONE)
      }
      // The top activity must also implement ActiveState and report active; other activities never
      // get the dialog.
      rateShown && ((activity as? ActiveState)?.isActive() ?: false)
    }else false
    if(show) {
      val dialog = RateDialogFragment.newInstance(rateConfig.rateContent, rateConfig.rateButtonText);
      // activity cannot be null here, because show is true only when activity != null.
      dialog.show(activity!!.supportFragmentManager, "rate");
      dialogShowing = true
    }
  }

  override fun onActivityResumed(activity: Activity) {
    tryShow(currentTrigger);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: RateEvent) {
    tryShow(event.trigger);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: LikeToggledEvent) {
    // Any LikeToggledEvent counts as a LIKE trigger.
    tryShow(ActionType.LIKE);
  }

  fun retryShow() {
    tryShow(currentTrigger);
  }

  fun postTrigger(trigger: ActionType) {
    // Posting is skipped when no trigger is configured; otherwise onEvent receives the event on
    // the main thread.
    if(rateConfig.trigger == ActionType.NONE) return;
    EventBus.getDefault().post(RateEvent(trigger));
  }

  fun matchesPage(page: PageType): Boolean {
    // False whenever no page is configured, even when the argument is NONE too.
    return (rateConfig.page != PageType.NONE) && (rateConfig.page == page);
  }
}
