/*
 * Handles a successful favorite-delete response by posting an ItemSelection event for the deleted
 * item, which FavoritesTabFragment turns into a reload.
 */
package app.favorites.tab.item

import a.a.a.launchdata.ItemSelection
import app.model2.MvTemplate
import app.net.response.StringResponse
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class FavoriteDeleteConsumer<T>(val item: MvTemplate) : Consumer<T> {

    override fun accept(t: T) {
        // The cast throws ClassCastException if the response is not a StringResponse.
        val response: StringResponse = t as StringResponse
        EventBus.getDefault().post(ItemSelection(item, null, false))
    }
}
