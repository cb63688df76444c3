/*
 * On bind, when both an album config and an edit context exist, it checks on the IO scheduler
 * whether the template's resources are ready. The result is handled on the main scheduler, and
 * errors go to a logging consumer.
 */
package album.tabs

import app.mvp.presenter.Presenter
import app.net.client.RxSchedulers
import app.template.download.ErrorLogConsumer
import app.template.download.ReadyChecker
import app.template.download.TemplateReadyConsumer
import io.reactivex.Observable

/**
 * 加载模版资源。
 */
class TemplateResourcePresenter : Presenter<TabKey, TabContext>() {

    override fun onBind2(model: TabKey, context: TabContext) {
        // Either missing value ends the bind without starting the check.
        val config = contextObject?.albumConfig ?: return
        contextObject?.editContext ?: return
        // Messages are built but not logged.
        val loadMessage = "loadTemplateResources() called with: template = [ " + config +
                " ], retryWhenFailed = [ false ], callback = [ " + null + " ]"
        val readyMessage = "isResourcesReady() called with: template = [ " + config + " ]"
        Observable.fromCallable(ReadyChecker(config))
            .subscribeOn(RxSchedulers.IO)
            .observeOn(RxSchedulers.MAIN)
            .subscribe(TemplateReadyConsumer(null, config, false), ErrorLogConsumer(null))
    }
}
