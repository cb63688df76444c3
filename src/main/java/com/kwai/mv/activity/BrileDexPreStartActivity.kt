/*
 * Opens the making flow for one template named by the launch URI. onCreate reads templateId and
 * finishes at once when it is absent. Otherwise it queries the template API and keeps only a
 * response whose item list is non-empty. It takes the first template, and on the main thread
 * passes it, with a new EditContext carrying bizId, to BrileDexHelper.startMakeWithParams.
 * doFinally closes the screen whatever the outcome, and onDestroy disposes the request.
 */
package com.kwai.mv.activity

import android.annotation.SuppressLint
import android.os.Bundle
import app.common.util.UriUtils
import app.factory.BrileDexHelper
import app.BaseActivity
import app.ad.manager.AdConfig2
import app.mv.template.MvConfig
import app.model2.MvTemplate
import app.ad.AdPlacement
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import app.net.response.ListResponse
import com.kwai.mv.export.log.EditContext
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class BrileDexPreStartActivity : BaseActivity() {

    var startDisposable: Disposable? = null

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 is the default when the parameter is missing or unparsable, so it stands for "no
        // template to start".
        val templateId = UriUtils.getQueryParameter(intent.data, "templateId", 0L)
        if (templateId == 0L) {
            finish()
            return
        }
        val bizId = UriUtils.getQueryParameter(intent.data, "bizId", "")
        // The third argument tells the API whether the reward ad for the start-making placement is
        // disabled.
        startDisposable = ApiServices.getMasterApiService2().queryTemplate(
            MvConfig.code,
            templateId.toString(),
            AdConfig2.isAdDisabled(AdPlacement.REWARD_HOME_START_MAKING)
        )
            .filter(NonEmptyListPredicate)
            .map(FirstTemplateMapper)
            .observeOn(RxSchedulers.mainScheduler)
            .doFinally {
                // doFinally runs after success, error, an empty result dropped by the filter, or
                // disposal, so every path ends the activity.
                finish()
            }
            .subscribe({ mvTemplate ->
                val editContext = EditContext()
                // bizId defaults to an empty string when the URI lacks it.
                editContext.bizId = bizId
                BrileDexHelper.startMakeWithParams(
                    this@BrileDexPreStartActivity,
                    mvTemplate,
                    editContext
                )
            }, {
                // The request failed; doFinally closes the screen.
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing also fires doFinally, which calls finish() on the activity that is already
        // being destroyed.
        startDisposable?.dispose()
    }

    override fun getPageName(): String {
        return "MV_EDIT_PRE_START"
    }

    /**
     * Rejects null or empty item lists, which lets FirstTemplateMapper read index 0 without a
     * bounds check.
     */
    private object NonEmptyListPredicate : Predicate<ListResponse<*>> {
        override fun test(response: ListResponse<*>): Boolean {
            return !response.items.isNullOrEmpty()
        }
    }

    /**
     * Runs only after NonEmptyListPredicate in the chain, so response.items has at least one
     * element here.
     */
    private object FirstTemplateMapper : Function<ListResponse<MvTemplate>, MvTemplate> {
        override fun apply(response: ListResponse<MvTemplate>): MvTemplate {
            return response.items[0]
        }
    }
}
