/*
 * Shares text, links or videos to one app package, or through the system chooser when withChooser
 * is set. Failures found before anything starts, including unsupported types such as IMAGE, go to
 * notifyStartFailed. After onStart, text and links end in onSuccess or onError from a single
 * intent launch, while videos go to VideoShareHelper, which reports the result later.
 */
package a.a.a.share.action.impl

import app.profile.album.MiscUtils
import app.res.drawable4.ShareContentType
import a.a.a.share.action.ShareAction
import a.a.a.share.action.ShareErrorCode
import a.a.a.share.action.SharePlatform
import com.kwai.mv.share.ShareParams
import androidx.fragment.app.FragmentActivity

object ShareDispatcher {

  /**
   * Order follows SharePlatform's declaration order, so the first action with a matching package
   * wins.
   */
  private fun getShareActions(): List<ShareAction> {
    return SharePlatform.values().map { it.getShareAction() }
  }

  fun share(activity: FragmentActivity, shareParams: ShareParams, targetPackageName: String?, callback: ShareResultCallback?,
      withChooser: Boolean) {
    // With a chooser the install check is skipped entirely, so MoreShareAction's null package
    // never reaches it.
    if (!withChooser && !MiscUtils.isPackageInstalled(targetPackageName)) {
      callback?.notifyStartFailed(ShareErrorCode.NOT_INSTALLED.code, IllegalStateException("app is not installed"))
      return
    }

    val messageContent = getShareText(shareParams)
    when (shareParams.type) {
      ShareContentType.TEXT,
      ShareContentType.LINK -> {
        if (messageContent.isNullOrEmpty()) {
          callback?.notifyStartFailed(ShareErrorCode.ILLEGAL_PARAMS.code, IllegalArgumentException(
              "illegal share text ${shareParams.caption}, ${shareParams.siteUrl}"))
        } else {
          callback?.onStart()
          // A false return means no activity accepted the intent; through
          // ShareResultCallback.onError that becomes UNKNOWN, not NOT_INSTALLED.
          if (ShareIntentLauncher.startShareIntent(activity, targetPackageName, getShareText(shareParams))) {
            callback?.onSuccess()
          } else {
            callback?.onError(IllegalArgumentException("app is not installed"))
          }
        }
      }
      ShareContentType.VIDEO -> {
        if (shareParams.videoUrl.isNullOrEmpty()) {
          callback?.notifyStartFailed(ShareErrorCode.ILLEGAL_PARAMS.code, IllegalArgumentException(
              "illegal share video url ${shareParams.videoUrl}"))
        } else {
          callback?.onStart()
          // The action name becomes the package name the callback reports: a target of
          // com.whatsapp yields "whatsapp", while a null target matches nothing and yields "more".
          VideoShareHelper.downloadVideo(activity, shareParams.videoUrl!!, messageContent,
              getShareActions().firstOrNull { it.getPackageName() == targetPackageName }?.getName() ?: "more", callback)
        }
      }
      else -> {
        callback?.notifyStartFailed(ShareErrorCode.ILLEGAL_PARAMS.code,
            IllegalArgumentException("do not support share ${shareParams.type}"))
      }
    }
  }

  /**
   * Example: caption "Hi" and URL "u" give "Hi", a newline, then "u" after trimIndent. Only a URL
   * or only a caption gives that value alone, and neither gives an empty string.
   */
  private fun getShareText(shareParams: ShareParams): String {
    return when {
      !shareParams.siteUrl.isNullOrEmpty() && !shareParams.caption.isNullOrEmpty() -> {
        """
          ${shareParams.caption}
          ${shareParams.siteUrl}
      """.trimIndent()
      }
      !shareParams.siteUrl.isNullOrEmpty() -> shareParams.siteUrl
      !shareParams.caption.isNullOrEmpty() -> shareParams.caption
      else -> ""
    }!!
  }

}
