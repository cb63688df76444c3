/*
 * Fetches one random greeting and hands a text message built from it, addressed to the user, to
 * the IM conversation manager. SayHiSendListener is registered for that message. Errors become
 * toasts in the same way as the like request.
 */
package app.social.interact

import app.im.ImConversationManager
import app.media.message.TextMessage
import app.model2.UserProfile
import app.mv.util.ApiException2
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.res.drawable.StringResources
import app.social.api.SocialApiHolder
import app.social.model.SayHiText
import app.util4.NetworkErrors
import io.reactivex.Observable

class SayHiRepository {

    companion object {
        fun getSayHiObservable(user: UserProfile): Observable<SayHiText> {

            val uid = user.id

            // Asks for one greeting. A response with null or empty data is filtered out, so the
            // Observable then completes without emitting; otherwise only the first entry is used.
            return SocialApiHolder.socialApi
                    .getRandomSayHello(1)
                    .filter {
                        !it.data.isNullOrEmpty()
                    }
                    .map {
                        it.data!!.first()
                    }
                    .observeOn(RxSchedulers.mainScheduler)
                    .doOnNext {
                        // This runs on the main thread because of the observeOn above it; the
                        // message is built from the user's id as a string and the greeting's text.
                        val message = TextMessage(0, uid.toString(), it.text)
                        ImConversationManager.getDefault().addMessageListener(message, SayHiSendListener())
                    }
                    .doOnError {
                        // A server message is toasted when non-empty, and network errors add the
                        // generic reminder.
                        if (it is ApiException2) {
                            val msg = it.errorMessage
                            if (msg.isNotEmpty()) {
                                MiscUtils.showToast(msg)
                            }
                        }
                        if ((NetworkErrors.isNetworkError(it))) {
                            MiscUtils.showResToast(StringResources.network_error_remind)
                        }
                    }
        }
    }

}
