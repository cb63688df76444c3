/*
 * Builds intents for the two video detail screens. The full-detail intent carries no model data
 * itself: the arguments go into an ArgumentHolder passed to ArgumentHolder.put, and the intent
 * extra holds only that holder's hash code.
 */
package app.detail

import android.content.Context
import android.content.Intent
import app.analytics.EntrySource
import app.model2.VideoModel
import app.video.detail.ArgumentHolder
import a.a.a.pagedlist.FilteredPagedSource
import com.kwai.mv.videodetail.SingleVideoDetailActivity
import com.kwai.mv.videodetail.VideoDetailActivity

class DetailIntentFactory : DetailFragmentFactory {

    fun createDetailIntent(context: Context,
                           pageList: FilteredPagedSource?,
                           currentModel: VideoModel?,
                           entry: EntrySource?,
                           position: Int,
                           autoPlay: Boolean): Intent {
        // Each of the three nullable inputs must be non-null. If one is null, checkNotNull throws
        // IllegalStateException before any intent or holder is created.
        checkNotNull(currentModel) { "Required value of mCurrentModel was null." }
        checkNotNull(pageList) { "Required value of mPageList was null." }
        checkNotNull(entry) { "Required value of mFromPageSource was null." }

        val intent = Intent(context, VideoDetailActivity::class.java)
        val argumentHolder = ArgumentHolder(currentModel, pageList, entry, position, autoPlay)
        ArgumentHolder.put(argumentHolder)
        // Only the Int hash code travels in the extras, under "key_argument_holder". The model,
        // page list and entry themselves are never put into the intent.
        intent.putExtra("key_argument_holder", argumentHolder.hashCode())
        return intent
    }

    fun createSingleDetailIntent(context: Context, intent: Intent): Intent {
        // putExtras copies every extra of the incoming intent onto a new intent aimed at
        // SingleVideoDetailActivity.
        return Intent(context, SingleVideoDetailActivity::class.java).putExtras(intent)
    }
}
