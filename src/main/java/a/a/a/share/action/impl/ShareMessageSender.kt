/*
 * Builds a PelteTo share request from the share parameters and passes it, with the caller's
 * callback unchanged, to the PelteTo instance. The content type is mapped to a numeric share type,
 * and each request gets a fresh random id. The caption, description, site URL and optional image
 * URL fill the message.
 */
package a.a.a.share.action.impl

import app.res.drawable4.ShareContentType
import java.util.Objects
import app.pelteto.PelteTo
import app.share.listener.ShareCallback
import app.share.model.ShareImage
import app.share.model.ShareMessage
import app.share.model.ShareRequest
import com.kwai.mv.share.ShareParams
import androidx.fragment.app.FragmentActivity
import java.util.UUID

class ShareMessageSender {

  companion object {

    /**
     * cmd is the action's share key, naming the PelteTo platform that handles the request.
     */
    fun sendMessage(
      dialogContext: FragmentActivity,
      cmd: String,
      shareParams: ShareParams,
      listener: ShareCallback?
    ) {
      // Example: LINK gives 2, IMAGE gives 3 and VIDEO gives 4, while TEXT or any other type falls
      // back to 1.
      val shareType = when (shareParams.type) {
        ShareContentType.LINK -> 2
        ShareContentType.VIDEO -> 4
        ShareContentType.IMAGE -> 3
        else -> 1
      }

      val id = UUID.randomUUID().toString()

      var shareCover: ShareImage? = null
      // Without an image URL the message carries no cover thumbnail.
      if (!shareParams.imageUrl.isNullOrEmpty()) {
        Objects.requireNonNull(shareParams.imageUrl!!, "ShareImage createRemote url cannot be null")
        shareCover = ShareImage(false).apply { urls.add(shareParams.imageUrl!!) }
      }

      val message = ShareMessage.builder()
        .title(shareParams.caption)
        .subTitle(shareParams.desc)
        .shareUrl(shareParams.siteUrl)
        .shareImage(null)
        .coverThumb(shareCover)
        .mediaMetaData(null)
        .extraMap(hashMapOf())
        .build()
      // prepare() runs on the finished message before it is placed in the request.
      message.prepare()

      val shareRequest = ShareRequest.builder()
          .id(id)
          .platform(cmd)
          .shareType(shareType)
          .throughSystemShare(false)
          .onlyClientShare(true)
          .message(message)
          .build()

      val kit = PelteTo.Holder.INSTANCE
      kit.share(dialogContext, shareRequest, listener)
    }

  }

}
