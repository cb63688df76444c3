package app.home.tab

import android.view.View

/**
 * Forwards the click to MineTabPresenter.onMineClick for the holder given here.
 */
class TemplateClickListener(val holder: MineTabPresenter) : View.OnClickListener {
    override fun onClick(view: View) {
        MineTabPresenter.onMineClick(holder)
    }
}
