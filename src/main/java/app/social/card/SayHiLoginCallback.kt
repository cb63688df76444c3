/*
 * Runs after the say-hi checks pass. It logs a SayHi click with the target, the llsid and a JSON
 * video package, then opens the chat. The first say-hi since the card was bound goes through
 * SayHiRepository, and the chat opens only once that call succeeds.
 */
package app.social.card

import app.analytics.Analytics
import app.social.interact.SayHiRepository
import app.social.checker.base.ChainCallback
import app.social.model.SocialWork
import org.json.JSONObject

class SayHiLoginCallback(
    private val sayHiView: SayHiView,
    private val model: SocialWork
) : ChainCallback {
    override fun onSuccess() {
        val params = mutableMapOf<String, Any>()
        params["targetId"] = model.user.id
        params["llsid"] = model.llsid
        val feed = model.feed
        val videoPackage = JSONObject()
        videoPackage.put("feedId", feed.feedId)
        videoPackage.put("videoId", feed.videoId)
        videoPackage.put("templateId", feed.templateId)
        videoPackage.put("llsid", feed.llsId)
        // The feed's user may be null. JSONObject.put with a null value removes the key, so
        // authorId is then left out.
        videoPackage.put("authorId", feed.user?.id)
        videoPackage.put("isSlideEnter", false)
        params["videoPackage"] = videoPackage
        Analytics.logClick("Click", "SayHi", params)
        // The first say-hi after logging in goes through the repository before the chat opens
        if (!sayHiView.loggedIn) {
            SayHiRepository.getSayHiObservable(model.user).subscribe({
                sayHiView.loggedIn = true
                sayHiView.startChat(model)
            }, { })
        } else {
            sayHiView.startChat(model)
        }
    }

    override fun onFailure() {
    }
}
