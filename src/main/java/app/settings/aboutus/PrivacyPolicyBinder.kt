/*
 * On bind, makes the privacy-policy text view clickable by attaching a listener that holds this
 * binder.
 */
package app.settings.aboutus

import android.widget.TextView
import app.factory.x2.ViewIds
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils

class PrivacyPolicyBinder : Presenter<Any,AboutUsHolder>(){
    private val mPrivacyTextView by MiscUtils.lazyView<TextView>(this, ViewIds.tv_privacy_policy)

    override fun onBind2(model: Any, holder: AboutUsHolder) {
        // A new listener is created on each bind, and it replaces any earlier listener on the
        // view.
        mPrivacyTextView.setOnClickListener(PrivacyPolicyClickListener(this))
    }
}
