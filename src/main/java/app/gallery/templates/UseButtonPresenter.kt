/*
 * Sets up a template's action button. On bind it sets the button text, either a fixed label chosen
 * by a test API setting or a label from CacheUtils, and installs a click handler. The click
 * handler queues a save task for the template and then starts the make flow. onCreate raises the
 * button's bottom margin when the tab feature flag is on.
 */
package app.gallery.templates

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.media.cache.CacheUtils
import app.profile.album.dpToPx
import app.profile.album.lazyView
import app.dimens.ViewIds
import home.flags.FeatureFlags
import app.home.gallery.template.SaveTemplateTask
import app.misc.ApiTestConfig
import app.model2.MvTemplate
import app.ad.AdPlacement
import app.net.client.RxSchedulers
import app.factory.BrileDexHelper
import app.mvp.presenter.Presenter

class UseButtonPresenter : Presenter<MvTemplate, GalleryItem>() {
    val mUseView by lazyView<TextView>(ViewIds.use_view)

    override fun onBind2(template: MvTemplate, callerContext: GalleryItem) {
        // Only the setting values "1" and "2" replace the label; any other value, null included,
        // falls through to CacheUtils.
        val actionLabel = when (ApiTestConfig.getMvTemplateApi()) {
            "1" -> "分国家接口"
            "2" -> "所有测试模板"
            else -> CacheUtils.getActionLabel(template)
        }
        mUseView.text = actionLabel
        // The listener is replaced on every bind, so a click always uses the template bound last.
        mUseView.setOnClickListener { startMaking(template) }
    }

    fun startMaking(template: MvTemplate) {
        val task = SaveTemplateTask(template)
        RxSchedulers.execute(task)

        BrileDexHelper.startMakeFromSource(androidContext, template, "Home",
                AdPlacement.REWARD_HOME_START_MAKING)
    }

    override fun onCreate() {
        if (FeatureFlags.isTabEnabled) {
            // The cast assumes the button's parent is a ConstraintLayout; the margin is then set
            // to 76dp converted to pixels.
            val params = mUseView.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = dpToPx(76f)
        }
    }
}
