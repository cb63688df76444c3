/*
 * Changes a template's favorite state optimistically: the local relation is set and an
 * ItemSelection event is posted at once, while the add or delete request runs in the background.
 * Callers pass either an MvTemplate or a VideoModel, and resolveTemplateId takes the id from the
 * template first. If the request fails, the error handlers put the relation back and post the
 * opposite ItemSelection, so listeners roll back. Only a successful add shows a toast.
 */
package app.template.api

import android.annotation.SuppressLint
import a.a.a.launchdata.ItemSelection
import app.media.cache.CacheUtils
import app.model2.MvTemplate
import app.model2.VideoModel
import app.net.client.RxSchedulers
import app.net.response.StringResponse
import app.profile.album.MiscUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Manages the favorite state of templates.
 */
class TemplateFavoriteManager {

    companion object FavoriteAction {

        /**
         * Toggle the favorite state of a template.
         */
        fun toggleFavorite(template: MvTemplate, successMsgRes: Int) {
            // A relation of 2 means favorited here; TemplateFavoriteViewHolder reads the same
            // value to mark its view selected.
            if (template.relation == 2) {
                cancelFavorite(template, null)
            } else {
                addFavorite(template, null, successMsgRes)
            }
        }

        fun toggleTemplateFavorite(model: VideoModel, successMsgRes: Int) {
            if (model.isTemplateFavorite) {
                FavoriteAction.cancelFavorite(null, model)
            } else {
                FavoriteAction.addFavorite(null, model, successMsgRes)
            }
        }

        // region Favorites
        fun cancelFavorite(template: MvTemplate?, video: VideoModel?) {
            val templateId = resolveTemplateId(template, video)
            // The !! throws when both arguments are null, so at least one must be given. The
            // request starts on subscribe, and its result is delivered on the main scheduler.
            TemplateApi.getTemplateApi().deleteFavorite(templateId!!)
                .observeOn(RxSchedulers.mainScheduler)
                .doOnError(CancelFavoriteErrorHandler(template, video))
                .subscribe({ }, { })
            // This runs right after subscribing, not when the call returns, so the UI changes
            // before the server answers. With only a video, no cache relation is touched and only
            // the event carries the change.
            template?.let { CacheUtils.setRelation(it, false) }
            EventBus.getDefault().post(ItemSelection(template, video, false))
        }

        @SuppressLint("CheckResult")
        fun addFavorite(template: MvTemplate?, video: VideoModel?, tipTextRes: Int) {
            val templateId = resolveTemplateId(template, video)
            TemplateApi.getTemplateApi().addFavorite(templateId!!)
                .observeOn(RxSchedulers.mainScheduler)
                .doOnError(AddFavoriteErrorHandler(template, video))
                .subscribe(FavoriteSuccessHandler(tipTextRes), Consumer<Throwable> { })
            template?.let { CacheUtils.setRelation(it, true) }
            EventBus.getDefault().post(ItemSelection(template, video, true))
        }

        /**
         * Example: a template with id 5 and a video with templateId 9 give 5. A null template with
         * that video gives 9. Both null give null.
         */
        fun resolveTemplateId(template: MvTemplate?, video: VideoModel?): Long? {
            return when {
                template != null -> template.id
                video != null -> video.templateId
                else -> null
            }
        }

        /**
         * Shows the given string resource as a toast once the add request emits a response.
         */
        class FavoriteSuccessHandler(private val mTipTextRes: Int) : Consumer<StringResponse> {
            override fun accept(stringResponse: StringResponse) {
                MiscUtils.showResToast(mTipTextRes)
            }
        }

        // region Callbacks
        class AddFavoriteErrorHandler(
            private val mTemplate: MvTemplate?,
            private val mVideo: VideoModel?
        ) : Consumer<Throwable> {

            /**
             * Reverses addFavorite's optimistic step: the relation goes back to not favorited, and
             * a deselect event is posted for the same items.
             */
            override fun accept(throwable: Throwable) {
                mTemplate?.let { CacheUtils.setRelation(it, false) }
                // Undo.
                EventBus.getDefault().post(ItemSelection(mTemplate, mVideo, false))
            }
        }

        class CancelFavoriteErrorHandler(
            private val mTemplate: MvTemplate?,
            private val mVideo: VideoModel?
        ) : Consumer<Throwable> {

            /**
             * Mirrors AddFavoriteErrorHandler: a failed delete restores the favorited relation and
             * posts a select event.
             */
            override fun accept(throwable: Throwable) {
                mTemplate?.let { CacheUtils.setRelation(it, true) }
                // Undo.
                EventBus.getDefault().post(ItemSelection(mTemplate, mVideo, true))
            }
        }

    }
}
