/*
 * Shows a bottom menu with report and block entries for a user, optionally tied to a social work.
 * The listener matches the picked entry by its string resource id. Report opens the report dialog
 * for the work's video, or for a placeholder video carrying the user. Block blocks the user and
 * logs an analytics click event. A resource flag in the application chooses the dialog's dark
 * theme.
 */
package app.social.interact

import android.annotation.SuppressLint
import android.content.Context
import app.ApplicationHolder
import app.analytics.Analytics
import app.dialog.BottomMenuDialog2
import app.dialog.DialogHelper
import app.model2.UserProfile
import app.model2.VideoModel
import app.report.ReportManager
import app.report.ReportSource
import app.res.ThemeFlags
import app.res.drawable.StringResources
import app.social.model.SocialWork
import app.ui.dialog.ListDialogBuilder
import app.user.block.UserBlockHelper
import org.json.JSONObject

class MoreDialogHelper {

    companion object {
        @SuppressLint("CheckResult")
        fun showMoreDialog(context: Context, user: UserProfile, work: SocialWork?) {

            // The listener compares which against StringResources.report and block, so each item's
            // which must carry the id it was built from.
            val actions = listOf(
                    ListDialogBuilder.Item(context, StringResources.report),
                    ListDialogBuilder.Item(context, StringResources.block)
            )

            // With no work, both values are null and the fallbacks below apply.
            val video = work?.video
            val reason = work?.llsid

            // The !! throws if the application holder has not been set.
            val dark = ApplicationHolder.application!!
                    .resources
                    .getBoolean(ThemeFlags.dialog_bottom_menu_dark)

            val menuItems: MutableList<BottomMenuDialog2.MenuItem> = ArrayList()
            for (action in actions) {
                menuItems.add(BottomMenuDialog2.MenuItem(action.which))
            }

            val listener = object : BottomMenuDialog2.MenuItemSelectListener {
              override fun onMenuItemSelected(dialog: BottomMenuDialog2, which: Int) {
                if (which == StringResources.report) {

                    // Without a video, a blank VideoModel that holds only the user is reported, so
                    // the report still names its target.
                    var vm = video
                    if (vm == null) {
                        vm = VideoModel()
                        vm.user = user
                    }
                    // reason is passed on unchanged and may be null.
                    ReportManager.showReportDialog(context, ReportManager.getReportReasons(), vm, ReportSource.FIND_FRIENDS, true, reason)
                    return
                }

                if (which == StringResources.block) {
                    UserBlockHelper.block(user)

                    val uid = user.id
                    val params: MutableMap<String, Any> = LinkedHashMap()
                    params["targetId"] = uid
                    // The video package is added only when both the work's llsid and its video
                    // exist; otherwise the event carries only targetId. The JSON's llsid comes
                    // from the video's own llsId, not from reason.
                    if (reason != null && video != null) {
                        params["llsid"] = reason

                        val json = JSONObject()
                        json.put("feedId", video.feedId)
                        json.put("videoId", video.videoId)
                        json.put("templateId", video.templateId)
                        json.put("llsid", video.llsId)

                        val author = video.user
                        // authorId is null when the video has no user.
                        json.put("authorId", author?.id)

                        json.put("isSlideEnter", false)

                        params["videoPackage"] = json
                    }
                    Analytics.logEvent("Click", "FriendsBlack", params)

                    return
                }
              }
            }

            // The dismiss, cancel and key listeners are cleared, so menu selection is the only
            // handled event.
            BottomMenuDialog2().apply {
                darkTheme = dark
                dismissListener = null
                cancelListener = null
                keyListener = null
                items.addAll(menuItems)
                menuListener = listener
                DialogHelper.showDialog(context, this, "SocialMoreDialog")
            }
        }
    }
}
