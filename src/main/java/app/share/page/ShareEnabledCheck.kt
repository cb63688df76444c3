/*
 * Filter predicate: true only for a non-null platform whose action is available.
 */
package app.share.page

import a.a.a.share.action.SharePlatform

object ShareEnabledCheck : (SharePlatform?) -> Boolean {
    override fun invoke(it: SharePlatform?) = it?.getShareAction()?.isAvailable() == true
}
