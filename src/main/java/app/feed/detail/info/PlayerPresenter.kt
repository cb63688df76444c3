/*
 * Starts video playback for a template in a recycler item and, when built with autoPlay, toggles
 * playback on matching auto-play events. startPlayback packs the template and a PlayContext
 * describing the hosting fragment into a DataSource handed to PlayTracker. Binding registers on
 * the default EventBus and onDestroy unregisters, so events arrive only between those calls.
 */
package app.feed.detail.info

import app.home.template.fragment.BaseRecyclerFragment
import app.home.recommend.feed.item.RecommendTagCard
import app.model2.MvTemplate
import app.player.DataSource
import app.player.PlayContext
import app.player.PlayTracker
import app.player.autoplay.AbstractPlayerPresenter
import app.player.viewport.AutoPlayEvent
import app.recycler.ItemViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class PlayerPresenter constructor(
    private val autoPlay: Boolean = false
): AbstractPlayerPresenter<MvTemplate>() {

    override fun startPlayback() {
        val template = model as MvTemplate
        val playContext = PlayContext()
        playContext.libraryItem = model as MvTemplate
        playContext.shouldReportShow = true
        val fragment = contextObject!!.fragment
        // Tag cards report category id "-1" plus the card's tag id and name, other recycler
        // fragments report their "key_tab_id" argument, and any other fragment leaves the category
        // unset.
        if (fragment is RecommendTagCard) {
            playContext.libraryCategoryId = "-1"
            playContext.tagId =  fragment.item!!.category.id.toString()
            playContext.tagName  = fragment.item!!.category.name
        } else if (fragment is BaseRecyclerFragment<*>) {
            playContext.libraryCategoryId = fragment.arguments!!.getLong("key_tab_id").toString()
        }
        val builder = DataSource.Builder(template.id.toString(), template.videoUrl)
        builder.cacheKey = template.videoUrl
        builder.params.put("data", template)
        builder.params.put("key_player_context", playContext)
        val dataSource = builder.build()
        PlayTracker.track(dataSource)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AutoPlayEvent<MvTemplate>) {
        if (autoPlay) {
            // Reacts only to events aimed at this item's fragment, with last pressed state 0 and
            // carrying this exact model instance, compared by identity.
            if (event.presenter == contextObject!!.fragment && event.lastPressedState == 0
                && event.item === model
            ) {
                togglePlay()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBind2(model: MvTemplate, context: ItemViewHolder.HolderContext) {
        super.onBind2(model, context)
        val bus = EventBus.getDefault()
        // EventBus rejects registering the same subscriber twice and onBind2 runs on every rebind,
        // so registration happens only once.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }
}
