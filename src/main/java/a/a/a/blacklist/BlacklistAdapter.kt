/*
 * Backs the blacklist list with UserProfile rows, inflating one item layout per row and pairing
 * each row with an item presenter that fills it.
 */
package a.a.a.blacklist

import a.a.a.blacklist.presenter.BlacklistItemHolder
import android.view.View
import android.view.ViewGroup
import app.model2.UserProfile
import app.profile.album.MiscUtils
import app.recycler.PresenterAdapter
import app.recycler.RecyclerPresenter

class BlacklistAdapter : PresenterAdapter<UserProfile>() {
  override fun createView(viewGroup: ViewGroup, itemType: Int): View {
    return MiscUtils.inflateChild(viewGroup, BlacklistLayoutResources.item_blacklist)
  }

  /**
   * Every item type gets the same BlacklistItemHolder, so itemType is ignored.
   */
  override fun createPresenter(itemType: Int): RecyclerPresenter<UserProfile> {
    return BlacklistItemHolder()
  }
}
