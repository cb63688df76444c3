/*
 * Forwards view clicks to SocialTab.onSocialTabClick for the presenter given here.
 */
package app.home.tab

import android.view.View

class SocialTabClickListener(val socialTab: SocialTab) : View.OnClickListener {
    override fun onClick(view: View) {
        SocialTab.onSocialTabClick(socialTab)
    }

}
