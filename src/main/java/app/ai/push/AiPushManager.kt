/*
 * Shows a notification for an AI record when a push message arrives, unless the record was already
 * added to the profile today. show2 picks the texts and builds a deep link to the profile page
 * that carries the record type. The notification is built on the io scheduler and posted on the
 * main thread by AiPushArriveConsumer. Analytics log both the trigger and the arrival.
 */
package app.ai.push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.text.format.DateUtils
import android.util.Log
import app.AppContext
import app.R
import app.ai.data.AiPreferences
import app.ai.model2.AiRecord
import app.analytics.Analytics
import app.net.client.RxSchedulers
import app.resource.drawable.PushNotification
import app.resource.drawable.PushNotificationBuilder
import com.kwai.xyz.push.core.model.bean.GalroRenMessage
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.Collections

class AiPushManager {

    companion object {
        val instance = AiPushManager()
        /**
         * These lists are read from string resources when the companion is first used, so the
         * application context must be ready by then.
         */
        val bodyTexts = listOf(
            AppContext.getApp().getString(R.string.ai_new_photo),
            AppContext.getApp().getString(R.string.ai_new_photo_1),
        )
        val actionTexts = listOf(
            AppContext.getApp().getString(R.string.go_to_use),
            AppContext.getApp().getString(R.string.go_to_try),
            AppContext.getApp().getString(R.string.go_to_see),
        )
    }

    /**
     * Returns false only when the stored add time falls on today. Otherwise it returns true once
     * the build is scheduled, before the notification shows, and build failures are only logged.
     */
    @SuppressLint("CheckResult")
    fun show2(aiModel: AiRecord, pushMessage: GalroRenMessage): Boolean {
        val callInfo = "show() called with: aiModel = [ $aiModel ], pushMessage = [ $pushMessage ], mImagePaths = [ ${aiModel.mImagePaths} ]"
        val addToProfileToday =
            DateUtils.isToday(AiPreferences.instance.addTime)
        if (addToProfileToday) {
            Log.i("AiManager", "ai has added to profile today, (${AiPreferences.instance.addTime}, ${System.currentTimeMillis()})")
            return false
        }

        // A non-empty push body is used as it is. Otherwise a type 2 record gets one of the two
        // bodyTexts at random, and any other type gets the ai_new_mv text.
        val body =
            if (pushMessage.body.isNullOrEmpty()) if (aiModel.type == 2) bodyTexts.random() else AppContext.getApp()
                .getString(R.string.ai_new_mv)
            else pushMessage.body ?: ""
        val title = pushMessage.title ?: ""

        val action = actionTexts.random()
        val profiles = ArrayList<String>()
        // The single entry becomes an ai_type query parameter, so a record of type 2 adds
        // ai_type=2 to the link.
        val info = Collections.singletonMap("ai_type", aiModel.type)
        val builder = Uri.Builder().scheme("mvmaster").authority("com.kwai").appendPath("myprofile")
            .appendQueryParameter("mv_router_from", "mv_router_from")
        for ((key, v) in info) {
            builder.appendQueryParameter(key, v.toString())
        }
        val uri = builder.build()
        val pushNotification = PushNotification(title, body, action, 1, profiles, uri.toString(), pushMessage)
        aiModel.mImagePaths?.let {
            pushNotification.imageUrls?.addAll(it)
        }
        Observable.create<Notification>(PushNotificationBuilder(AppContext.getApp(), pushNotification))
            .subscribeOn(RxSchedulers.ioScheduler).observeOn(RxSchedulers.mainScheduler)
            .subscribe(AiPushArriveConsumer(aiModel, pushNotification), Consumer<Throwable> { e ->
                Log.e("AiManager", "build push notification failed", e)
            })
        Analytics.logClick("Click", "AiPushTrigger", Collections.singletonMap("type", aiModel.type))
        return true
    }

    /**
     * The emitted item is cast to Notification and posted under the push notification's hash code.
     * Arrival is logged even when no NotificationManager is returned.
     */
    class AiPushArriveConsumer<T>(private val aiModel: AiRecord, private val pushNotification: PushNotification) : Consumer<T> {
        override fun accept(t: T) {
            val notification = t as Notification
            Analytics.logClick("Click", "AiPushArrive", Collections.singletonMap("type", aiModel.type))
            val service = AppContext.getApp().getSystemService(Context.NOTIFICATION_SERVICE)
            if (service is NotificationManager) {
                service.notify(pushNotification.hashCode(), notification)
            }
        }
    }
}
