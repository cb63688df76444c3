/*
 * Shows a template's action label on a button and, on click, starts editing the bound template.
 * Subclasses supply the EditContext and the list position, which go to the edit starter together
 * with the makingType placement.
 */
package app.template.badge

import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import app.ad.AdPlacement
import a.a.a.contract.Contract
import app.factory.BrileDexStarter
import app.media.cache.CacheUtils
import app.model2.MvTemplate
import app.mvp.presenter.Presenter
import app.player.ui.R
import app.service.ServiceLocator
import com.kwai.mv.export.log.EditContext

/**
 * View holder for starting an edit.
 */
abstract class TemplateUseViewHolder<CONTEXT : Any?>(
    private val makingType: AdPlacement = AdPlacement.REWARD_LIBRARY_START_MAKING
) : Presenter<MvTemplate, CONTEXT>() {

    protected lateinit var mUseView: TextView

    abstract val editContext: EditContext

    abstract val position: Int

    override fun onBind(templateModel: MvTemplate, callerContext: CONTEXT & Any) {
        // The label comes from CacheUtils on each bind, so a reused view shows the label of its
        // current template.
        mUseView.text = CacheUtils.getActionLabel(templateModel)
    }

    override fun onCreate() {
        mUseView = findView<TextView>(R.id.use_view)
        mUseView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A click before any model is bound does nothing. The Contract service is cast to
                // BrileDexStarter, so the cast throws ClassCastException if the registered service
                // is of another type.
                model?.let {
                    (ServiceLocator.getService(Contract::class.java) as BrileDexStarter)
                            .startEdit(
                                androidContext, it, editContext, makingType,
                                ArrayMap<String, Any>().apply {
                                    put("position", position)
                                    put("makingKey", editContext.makingKey)
                                })
                }
            }
        })
    }
}
