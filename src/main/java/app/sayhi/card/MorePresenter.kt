/*
 * Makes a tap on the more view open the more dialog for the bound work and its author.
 */
package app.sayhi.card

import android.view.View
import app.profile.album.MiscUtils
import app.recycler.RecyclerPresenter
import app.res.drawable.ViewIds
import app.social.interact.MoreDialogHelper
import app.social.model.SocialWork

class MorePresenter : RecyclerPresenter<SocialWork>() {
    private val mMoreView: View by MiscUtils.lazyView(this, ViewIds.more_view)


    override fun onCreate() {
        mMoreView.setOnClickListener{
            val context = androidContext
            // The listener is set once at creation, but model is read at tap time, so a work must
            // be bound by the first tap.
            MoreDialogHelper.showMoreDialog(context, model!!.user, model!!)
        }
    }
}
