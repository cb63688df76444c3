/*
 * Shows the template library fragment with a back button. The selected category travels to other
 * components as a sticky UpdateTabItemEvent, taken from the intent's categoryId query parameter. A
 * StartupTaskGroup is attached to the window on creation and destroyed with the activity. launch
 * opens the screen sliding in from the bottom while the caller scales down.
 */
package com.kwai.mv.home.template.india

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.SingleFragmentActivity
import app.lib.main.home.AnimIds
import app.dimens.LayoutIds
import app.dimens.ViewIds
import app.catalog.provider.TemplateLibraryFragment
import home.tab.event.UpdateTabItemEvent
import app.template.startup.StartupTaskGroup
import org.greenrobot.eventbus.EventBus

class TemplateLibraryActivity : SingleFragmentActivity() {
    var presenter: StartupTaskGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a present, non-empty categoryId is posted. Sticky posting lets subscribers that
        // register later still receive it.
        intent?.data?.getQueryParameter(PARAM_CATEGORY_ID)?.takeIf { it.isNotEmpty() }?.let {
            EventBus.getDefault().postSticky(UpdateTabItemEvent(it))
        }
        presenter = StartupTaskGroup()
        presenter!!.attachView(window.decorView)
        presenter!!.bind(Any(), Any())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call covers the case where onCreate never assigned the presenter.
        presenter?.destroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Unlike onCreate, this posts even when the parameter is missing or empty. The event then
        // carries that value and replaces the earlier sticky event of this type.
        val categoryId = intent?.data?.getQueryParameter(PARAM_CATEGORY_ID)
        EventBus.getDefault().postSticky(UpdateTabItemEvent(categoryId))
    }

    override fun getPageName(): String = "LIBRARY"

    override fun createContentFragment(): Fragment = TemplateLibraryFragment().apply {
        arguments = Bundle().apply {
            putBoolean("key_show_back", true)
        }
    }

    override fun getContainerId(): Int = ViewIds.library_container

    override fun getLayoutId(): Int = LayoutIds.activity_template_library

    companion object {
        private const val PARAM_CATEGORY_ID = "categoryId"

        fun launch(activity: Activity) {
            val intent = Intent(activity, TemplateLibraryActivity::class.java)
            activity.startActivity(intent)
            // Must follow startActivity so the transition applies to this launch.
            activity.overridePendingTransition(
                AnimIds.slide_in_from_bottom,
                AnimIds.scale_down
            )
        }
    }
}
