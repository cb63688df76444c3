/*
 * Fetches template tabs from the server after application start and stores them for TabsLoader. If
 * template tabs are enabled, onApplicationCreate2 schedules TabsFetchTask through postDelayed5s.
 * That task requests the categories and hands the result to TabsSaver, which writes non-empty data
 * as JSON under "template_tabs".
 */
package app.template.tabs2

import android.app.Application
import app.AppConfig
import app.ad.manager.AdConfig2
import app.home.api.CategoryResult
import app.home.api.HomeApiProvider
import app.init.LifecycleCallback
import app.mv.template.MvConfig
import app.net.client.RxSchedulers
import com.google.gson.Gson
import home.flags.HomePreferences
import io.reactivex.functions.Consumer

class TemplateTabInit : LifecycleCallback() {
    override fun onApplicationCreate2(application: Application) {
        if (!AppConfig.enableTemplateTabs) {
            return
        }
        postDelayed5s(TabsFetchTask)
    }

    object TabsFetchTask : Runnable {
        override fun run() {
            HomeApiProvider.templateApi.getCategories(MvConfig.code, AdConfig2.isRewardLibraryAdDisabled)
                .observeOn(RxSchedulers.ioScheduler).subscribe(TabsSaver, Consumer<Throwable> { })
        }
    }

    object TabsSaver : Consumer<CategoryResult> {
        override fun accept(t: CategoryResult) {
            // A null or empty result leaves any previously saved tabs untouched.
            if (!t.data.isNullOrEmpty()) {
                val json = Gson().toJson(t.data)
                HomePreferences.mPreference.edit().putString("template_tabs", json).apply()
            }
        }
    }
}
