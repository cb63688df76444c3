/*
 * Each click opens a new rate dialog tagged "rate" on the host activity's fragment manager.
 */
package app.settings.items

import android.view.View
import a.a.a.rate.RateDialogFragment

class RateClickListener2(val page: SettingsPageHost) : View.OnClickListener {
    override fun onClick(v: View?) {
        RateDialogFragment().show(page.activity.supportFragmentManager, "rate")
    }
}
