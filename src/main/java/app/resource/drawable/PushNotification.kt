package app.resource.drawable

import com.kwai.xyz.push.core.model.bean.GalroRenMessage

/**
 * What one push notification shows: title and content text, the button label, whether the play
 * icon shows (playFlag 1), up to three pictures, the deep link it opens and the push message it
 * came from.
 */
data class PushNotification(
    val title: String,
    val content: String,
    val buttonText: String,
    val playFlag: Int,
    val imageUrls: MutableList<String>?,
    val link: String,
    val pushMessage: GalroRenMessage?
)
