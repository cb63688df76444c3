/*
 * Keeps the relation flag stored in each cached template's JSON in line with item selection
 * events. After it registers on the default EventBus at app creation, each ItemSelection arrives
 * on the main thread and is passed to the IO scheduler. There the template row is read, its JSON
 * is parsed, the relation is changed through CacheUtils, and the JSON is written back.
 */
package app.mv.template

import android.app.Application
import app.GsonHolder
import app.init.LifecycleCallback
import a.a.a.launchdata.ItemSelection
import app.media.cache.CacheUtils
import app.model2.MvTemplate
import app.mv.template.database.TemplateDatabaseHolder
import app.net.client.RxSchedulers
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TemplateRelationUpdater : LifecycleCallback() {

    override fun onApplicationCreate2(application: Application) {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(selection: ItemSelection) {

        // Selections without an id cannot be matched to a template row, so they are dropped.
        val id = selection.id ?: return
        RxSchedulers.getIoScheduler().scheduleDirect(Runnable {
            // Exceptions are printed here so that a database or JSON failure does not escape on
            // the scheduler thread.
            try {

                setTemplateRelation(id, selection.selected)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    fun setTemplateRelation(id : Long, isRelated : Boolean) {
        // Nothing happens when the row is missing or carries no JSON to rewrite.
        val entity = TemplateDatabaseHolder.getDatabase().getTemplateDao().getById(id)?: return
        if (entity.templateJsonString.isNullOrEmpty()) {
            return
        }
        val template = GsonHolder.gson.fromJson<MvTemplate>(entity.templateJsonString!!, TemplateTypeToken().type)
        // The code treats relation 2 as related; for example, a stored relation of 2 with
        // isRelated true returns here and skips a needless database write.
        if ((template.relation == 2) == isRelated) {
            return
        }
        CacheUtils.setRelation(template, isRelated)
        val dao = TemplateDatabaseHolder.getDatabase().getTemplateDao()
        dao.updateTemplateJson(id, GsonHolder.gson.toJson(template))
    }

    class TemplateTypeToken : TypeToken<MvTemplate>()
}
