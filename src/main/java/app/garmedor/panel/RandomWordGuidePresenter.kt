/*
 * Shows the random-word tip text and its arrow once, based on a stored preference flag. It then
 * schedules GuideHideRunnable to remove both views 1.5 seconds later.
 */
package app.garmedor.panel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.mvp.presenter.Presenter
import app.profile.album.MiscUtils
import app.resource.id.ResourceIds
import app.garmedor.prefs.GarmeDorPreferences
import app.garmedor.ui2.GarmeDorFragmentHolder

class RandomWordGuidePresenter : Presenter<ArrayList<*>, GarmeDorFragmentHolder>() {
    val guideContentView by MiscUtils.lazyView<TextView>(this, ResourceIds.random_word_tips_content)
    val arrowDownView by MiscUtils.lazyView<ImageView>(this, ResourceIds.random_word_tips_arrow_down)

    override fun onBind2(list: ArrayList<*>, holder: GarmeDorFragmentHolder) {
        // The flag is cleared right after the tip is shown, so later binds skip this branch. The
        // !! throws if the preference holds null.
        if (GarmeDorPreferences.showRandomWord!!) {
            arrowDownView.visibility = View.VISIBLE
            guideContentView.visibility = View.VISIBLE
            GarmeDorPreferences.showRandomWord = false
            arrowDownView.postDelayed(
                GuideHideRunnable(this),
                1500L
            )
        }
    }
}
