/*
 * Shows the overflow menu of a favorite card and removes the template when its single delete item
 * is chosen. Each bind attaches a click listener that opens a bottom menu dialog. Choosing delete
 * runs removeFromFavorite and logs the click with the template id. Removal takes the item out of
 * the adapter and the data source, shows the empty state once nothing is left, releases the player
 * if this card owns it, and cancels the favorite.
 */
package app.favorite.item

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.AppContext
import app.ApplicationHolder
import app.BaseActivity
import app.analytics.Analytics
import app.dialog.BottomMenuDialog2
import app.dialog.DialogDismissCallback
import app.favorite.DrawableIds
import app.favorite.StringResources
import app.favorite.ViewIds
import app.favorite.feed.FavoriteFeedAdapter
import app.favorite.feed.FavoriteFeedDataSource
import app.list.recycler.BaseListFragment
import app.recycler.ItemViewHolder
import app.model2.MvTemplate
import app.player.VideoPlayer
import app.player.autoplay.BasePlayerPresenter
import app.profile.album.findViewLazy
import app.res.ThemeFlags
import app.template.api.TemplateFavoriteManager
import app.util6.CommonUtils
import java.lang.ref.WeakReference
import java.util.Collections

class MorePresenter : BasePlayerPresenter<MvTemplate>() {

    private val moreViewLazy = findViewLazy<ImageView>(ViewIds.more_view)

    override fun onBind(model: MvTemplate, callerContext: ItemViewHolder.HolderContext) {
        // A new listener is made on each bind and holds only the presenter, so the menu acts on
        // whatever model is bound when the item is chosen.
        moreView.setOnClickListener(MoreClickListener(this))
    }

    override fun onCreate() {
        val d = CommonUtils.getDrawable(DrawableIds.more_grey_normal)
        moreView.setImageDrawable(d)
    }

    private val moreView: ImageView
        get() = moreViewLazy.value

    private fun showMoreDialog() {
        val app = AppContext.appContext
        val darkTheme = app.resources.getBoolean(ThemeFlags.dialog_bottom_menu_dark)
        val items = arrayListOf<BottomMenuDialog2.MenuItem>()
        items.add(BottomMenuDialog2.MenuItem(StringResources.delete, object : BottomMenuDialog2.MenuItemSelectListener {
            override fun onMenuItemSelected(dialog: BottomMenuDialog2, index: Int) {
                removeFromFavorite()
                val params = Collections.singletonMap<String, Any>("templateId", (model as MvTemplate?)!!.id)
                Analytics.logClick("Click", "CollectDelete", params)
            }
        }))
        val dialog = BottomMenuDialog2()
        dialog.darkTheme = darkTheme
        dialog.keyListener = null
        dialog.cancelListener = null
        dialog.dismissListener = null
        dialog.items.addAll(items)
        dialog.menuListener = null

        val baseActivity = callerContext!!.fragment.activity as BaseActivity
        // The menu is skipped when the activity is finishing or destroyed, because a fragment must
        // not be shown on it then.
        if (baseActivity.isFinishing || baseActivity.isDestroyed) {
            return
        }
        val fragment = baseActivity.supportFragmentManager.findFragmentByTag("FavoriteMoreDialog")
        // An existing dialog under the same tag is reused and the freshly built one is discarded,
        // so a second tap does not stack another menu.
        val targetFragment = fragment as? DialogFragment ?: dialog
        val isShown = (targetFragment.dialog?.isShowing ?: false) || targetFragment.isAdded
        if (!isShown) {
            targetFragment.show(baseActivity.supportFragmentManager, "FavoriteMoreDialog")
        }
        // A new lifecycle callback is registered on every request, even when the menu was already
        // showing.
        val callback = DialogDismissCallback(baseActivity, WeakReference(targetFragment))
        ApplicationHolder.application!!.registerActivityLifecycleCallbacks(callback)
    }

    private fun removeFromFavorite() {
        val holderContext = callerContext as ItemViewHolder.HolderContext?
        val baseListFragment = holderContext?.fragment as BaseListFragment<MvTemplate>?
        if (baseListFragment == null) {
            return
        }
        val adapter = baseListFragment.dataStore as FavoriteFeedAdapter
        adapter.removeItem(model!!)

        val dataSource = baseListFragment.dataSource as FavoriteFeedDataSource
        dataSource.remove(model)

        val isEmpty = adapter.isDataEmpty
        if (isEmpty) {
            baseListFragment.stateView?.showEmpty()
        }
        // The player is released only when this card owns it, so deleting one card does not stop
        // another card's video.
        if (isCurrentPlayer()) {
            val players = createTarget() as VideoPlayer
            players.release()
        }
        TemplateFavoriteManager.FavoriteAction.cancelFavorite((model as MvTemplate?)!!, null)
    }

    private class MoreClickListener(private val owner: MorePresenter) : View.OnClickListener {
        override fun onClick(v: View) {
            owner.showMoreDialog()
        }
    }
}
