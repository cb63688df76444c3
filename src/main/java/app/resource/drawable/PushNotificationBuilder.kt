/*
 * Builds one push notification when the Observable is subscribed. It makes sure the "message"
 * channel exists, picks a custom RemoteViews layout from the number of image URLs or from which
 * texts are empty, fills in images, texts, button and play icon, and attaches a tap intent
 * carrying the deep link. Images are fetched with blocking Glide calls, so subscription must
 * happen off the main thread. The emitter receives exactly one notification followed by
 * completion, and exceptions thrown here are routed by RxJava to onError.
 */
package app.resource.drawable

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.factory.u2.DeepLinkBuilder
import com.kwai.xyz.push.core.GalroRen
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class PushNotificationBuilder(
    val context: Context,
    val payload: PushNotification
) : ObservableOnSubscribe<Notification?> {
    override fun subscribe(e: ObservableEmitter<Notification?>) {
        // Channels exist only from API 26; the id must match the one given to
        // NotificationCompat.Builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "message"
            val channel = NotificationChannel(
                channelId,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.setShowBadge(true)
            // A failed cast yields null, and the channel is then simply not created.
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.createNotificationChannel(channel)
        }
        val bigStyle = NotificationCompat.Builder(context, "message")
        bigStyle.setContentTitle(payload.title)
        bigStyle.setContentText(payload.content)
        val currentTime = System.currentTimeMillis()
        bigStyle.setWhen(currentTime)
        bigStyle.setSmallIcon(R.drawable.mv_master_icon)
        bigStyle.setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.mv_master_icon
            )
        )
        bigStyle.setAutoCancel(true)
        val imageUrls = payload.imageUrls
        val contentView: RemoteViews
        // The layout follows the URL count: one gives the single-picture layout, two the
        // two-picture one, and three or more the three-picture one; with five URLs only the first
        // three are loaded.
        if (imageUrls != null && imageUrls.isNotEmpty()) {
            contentView = RemoteViews(
                context.packageName, if (imageUrls.size == 2) {
                    R.layout.custom_two_picture_content_notification
                } else if (imageUrls.size >= 3) {
                    R.layout.custom_three_picture_content_notification
                } else {
                    R.layout.custom_picture_content_notification
                }
            )
            // Images are loaded synchronously, the notification is built off the main thread
            val firstPath = imageUrls[0]
            try {
                val requestBuilder = Glide.with(context).asBitmap().load(firstPath)
                // Only this listener is kept
                val listener = PushImageListener()
                // get() blocks until the load ends; a failed load throws and is caught, leaving
                // that image view unchanged.
                val bitmap: Bitmap? = requestBuilder.listener(listener).submit().get()
                if (bitmap != null) {
                    contentView.setImageViewBitmap(R.id.icon, bitmap)
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            // icon2 and icon3 are filled only when the count picked a layout with that many slots.
            if (imageUrls.size > 1) {
                val secondPath = imageUrls[1]
                try {
                    val requestBuilder = Glide.with(context).asBitmap().load(secondPath)
                    // Only this listener is kept
                    val listener = PushImageListener()
                    val bitmap: Bitmap? = requestBuilder.listener(listener).submit().get()
                    if (bitmap != null) {
                        contentView.setImageViewBitmap(R.id.icon2, bitmap)
                    }
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
            if (imageUrls.size > 2) {
                val thirdPath = imageUrls[2]
                try {
                    val requestBuilder = Glide.with(context).asBitmap().load(thirdPath)
                    // Only this listener is kept
                    val listener = PushImageListener()
                    val bitmap: Bitmap? = requestBuilder.listener(listener).submit().get()
                    if (bitmap != null) {
                        contentView.setImageViewBitmap(R.id.icon3, bitmap)
                    }
                } catch (e3: Exception) {
                    e3.printStackTrace()
                }
            }
            // Picture layouts get only the content text here.
            contentView.setTextViewText(R.id.content, payload.content)
        } else {
            // With no images, the layout follows the texts: an empty title gives the content-only
            // layout even if the content is also empty; for example, title "Sale" with empty
            // content gives the title-only layout.
            if (payload.title.isEmpty()) {
                contentView = RemoteViews(
                    context.packageName,
                    R.layout.custom_picture_content_notification
                )
                contentView.setTextViewText(R.id.content, payload.content)
            } else if (payload.content.isEmpty()) {
                contentView = RemoteViews(
                    context.packageName,
                    R.layout.custom_picture_title_notification
                )
                contentView.setTextViewText(R.id.title, payload.title)
            } else {
                contentView = RemoteViews(
                    context.packageName,
                    R.layout.custom_picture_title_content_notification
                )
                contentView.setTextViewText(R.id.title, payload.title)
                contentView.setTextViewText(R.id.content, payload.content)
            }
            contentView.setImageViewResource(R.id.icon, R.drawable.mv_master_icon)
        }
        // An empty button text hides the button instead of showing a blank one.
        if (payload.buttonText.isEmpty()) {
            contentView.setViewVisibility(R.id.start_btn, View.GONE)
        } else {
            contentView.setTextViewText(R.id.start_btn, payload.buttonText)
        }
        // Only playFlag 1 shows the play icon; any other value hides it.
        contentView.setViewVisibility(
            R.id.icon_push_play,
            if (payload.playFlag == 1) View.VISIBLE else View.GONE
        )
        bigStyle.setCustomContentView(contentView)
        // The intent names only the package, so it resolves to an activity of this app that
        // handles the deep link data.
        val intent = Intent()
        intent.setPackage(context.packageName)
        payload.pushMessage?.let {
            GalroRen.bindMessageIntoIntent(it, intent)
        }
        intent.data = DeepLinkBuilder.instance.withPushSource(payload.link)
        // The request code is payload.hashCode(). Payloads whose code and intent match an existing
        // PendingIntent reuse it, with extras replaced by FLAG_UPDATE_CURRENT, and FLAG_IMMUTABLE
        // is required on Android 12 and up.
        val contentIntent = PendingIntent.getActivity(
            context,
            payload.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        bigStyle.setContentIntent(contentIntent)
        val notification = bigStyle.build()
        e.onNext(notification)
        e.onComplete()
    }
}
