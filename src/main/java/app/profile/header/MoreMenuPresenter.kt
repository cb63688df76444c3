/*
 * Offers a report and block menu for another user's profile. Binding shows the more button, and
 * each tap builds a fresh bottom dialog with a report entry and a block entry. Each entry runs its
 * action and then dismisses the dialog. Reporting wraps the bound profile in an otherwise empty
 * VideoModel, which lets the shared video report dialog accept a user.
 */
package app.profile.header

import android.view.View
import app.model2.UserProfile
import app.model2.VideoModel
import app.mvp.presenter.Presenter
import app.profile.R
import app.profile.album.lazyView
import app.report.ReportManager
import app.report.ReportSource
import app.user.block.UserBlockHelper
import com.kwai.mv.widget.BottomMenuDialog
import com.kwai.mv.widget.StateImageView

class MoreMenuPresenter : Presenter<UserProfile, ProfileHost>() {

    private val moreView by lazyView<StateImageView>(R.id.more_view)

    /**
     * Reassigned on every tap; the item listeners read this field when clicked, so they dismiss
     * whichever dialog was built most recently.
     */
    lateinit var menuDialog: BottomMenuDialog


    private fun showMoreMenu() {
        val items = ArrayList<BottomMenuDialog.MenuItem>()
        menuDialog = BottomMenuDialog(androidContext)

        val report = BottomMenuDialog.MenuItem(
            R.drawable.mv_btn_report_nor,
            R.string.report,
            View.OnClickListener {
                shareUser()
                menuDialog.dismiss()
            })

        val block = BottomMenuDialog.MenuItem(
            R.drawable.ic_block_social,
            R.string.block,
            View.OnClickListener {
                // Relies on a model having been bound; the button only gets its listener in
                // onBind2, so a click implies a bind has happened.
                UserBlockHelper.block(model!!)
                menuDialog.dismiss()
            })
        items.add(report)
        items.add(block)

        menuDialog.setItems(items)
        menuDialog.show()
    }

    private fun shareUser() {
        val context = androidContext
        var videoModelTmp = VideoModel()
        videoModelTmp.user = model
        ReportManager.showReportDialog(
            context,
            ReportManager.getReportReasons(),
            videoModelTmp,
            ReportSource.PROFILE,
            true
        )
    }

    override fun onBind2(model: UserProfile, context: ProfileHost) {
        moreView.visibility = View.VISIBLE
        moreView.setOnClickListener { showMoreMenu() }
    }
}
