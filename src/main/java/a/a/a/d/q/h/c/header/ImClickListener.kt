/*
 * On a tap of the chat button, posts an IM trigger to RateManager, in new style also clicks the
 * button's first child view, then asks ImPresenter to check login and open the conversation.
 */
package a.a.a.d.q.h.c.header

import android.view.View
import android.view.ViewGroup
import app.AppConfig
import app.page.ActionType
import a.a.a.rate.manager.RateManager

class ImClickListener(val presenter: ImPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        RateManager.postTrigger(ActionType.IM)
        if (AppConfig.useNewStyle) {
            (presenter.mImView as ViewGroup).getChildAt(0)?.performClick()
        }
        presenter.checkAccountAndOpenIm()
    }
}
