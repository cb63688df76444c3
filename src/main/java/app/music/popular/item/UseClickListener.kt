/*
 * Turns a click on the use control into a MusicTrackEvent carrying the track with the presenter's
 * categoryId and pageName, which MusicPlayerPresenter and MusicUsePresenter subscribe to.
 */
package app.music.popular.item

class UseClickListener(private val presenter: app.music.popular.item.MusicUsingButtonPresenter, private val item: app.music.model.StatefulMusic) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        org.greenrobot.eventbus.EventBus.getDefault().post(app.music.event.MusicTrackEvent(item.music, presenter.categoryId, presenter.pageName))
    }
}
