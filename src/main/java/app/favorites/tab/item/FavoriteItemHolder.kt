/*
 * Runs the delete flow for one favorite card. Each bind shows the delete icon; a tap opens a
 * one-item bottom menu, and choosing delete removes the entry from the fragment's
 * FavoritesPageList and FavoritesAdapter before sending the delete request. The holder also
 * listens on the EventBus while alive, so an ItemSelection for its own item that is not selected
 * removes the card the same way. removeFromFavorites needs the hosting fragment to be a
 * BaseRecyclerFragment whose data source and store are these favorites classes.
 */
package app.favorites.tab.item

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.AppContext
import app.ApplicationHolder
import app.dialog.BottomMenuDialog2
import app.dialog.DialogDismissCallback
import app.dimens.StringIds
import app.dimens.ViewIds
import app.favorites.tab.FavoritesAdapter
import app.favorites.tab.page.FavoritesPageList
import app.home.template.fragment.BaseRecyclerFragment
import a.a.a.launchdata.ItemSelection
import app.model2.MvTemplate
import app.net.client.RxSchedulers
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.res.ThemeFlags
import app.template.api.TemplateApi
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FavoriteItemHolder : RecyclerPresenter<MvTemplate>() {
    /**
     * Looked up on first access, so the view is only touched after binding.
     */
    private val favoriteDeleteView: ImageView by MiscUtils.lazyView(this, ViewIds.favorite_delete_view)

    override fun onBind2(model: MvTemplate, context: ItemViewHolder.HolderContext) {
        // Set on every bind because recycled rows may have a hidden icon.
        favoriteDeleteView.setVisibility(View.VISIBLE)
        // A new listener replaces the old one on each bind, so a tap always acts on the model
        // bound most recently.
        favoriteDeleteView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onDeleteClicked(this@FavoriteItemHolder, model)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ItemSelection) {
        // Events for other items are dropped, and so are all events while no model is bound and
        // the event id is non-null.
        if (model?.id != event.id) {
            return
        }
        // Only a deselection removes the card; a selected event for the same item does nothing.
        if (!event.selected) {
            removeFromFavorites()
        }
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    fun removeFromFavorites() {
        // Returns without change if there is no context or the fragment is not a
        // BaseRecyclerFragment.
        val fragment = contextObject?.fragment as BaseRecyclerFragment<*>? ?: return
        // These casts throw if the fragment uses another data source or adapter, so this holder
        // fits only the FavoritesTabFragment setup.
        val pageList: FavoritesPageList = fragment.dataSource as FavoritesPageList
        // Removing from the page list as well as the adapter keeps paging state consistent with
        // what is shown.
        pageList.remove(model)
        val adapter: FavoritesAdapter = fragment.dataStore as FavoritesAdapter
        adapter.removeItem(model!!)
        // When the last card goes, the fragment switches to its empty state view.
        if (adapter.isDataEmpty) {
            fragment.stateView?.showEmpty()
        }
    }

    fun showDeleteDialog(item: MvTemplate) {
        val context = ApplicationHolder.application!!
        // The flag is read, but the dialog is always shown with the dark theme.
        context.resources.getBoolean(ThemeFlags.dialog_bottom_menu_dark)

        val menuList = ArrayList<BottomMenuDialog2.MenuItem>()
        menuList.add(BottomMenuDialog2.MenuItem(StringIds.delete, null))

        val listener = object : BottomMenuDialog2.MenuItemSelectListener {
            override fun onMenuItemSelected(dialog: BottomMenuDialog2, menuId: Int) {
                // Delete is the only menu entry, so this check passes on every selection from this
                // menu.
                if (menuId == StringIds.delete) {
                    deleteItem(this@FavoriteItemHolder, item)
                }
            }
        }
        val dialog: DialogFragment = BottomMenuDialog2().apply {
            darkTheme = true
            dismissListener = null
            cancelListener = null
            keyListener = null
            items.addAll(menuList)
            menuListener = listener
        }

        // Both force unwraps throw if the holder has no context or the fragment has no activity.
        val fragment = contextObject!!.fragment
        val activity = fragment.getActivity()!!
        // A finishing or destroyed activity cannot host a new dialog, so nothing is shown then.
        if (!activity.isFinishing && !activity.isDestroyed) {
            // A dialog already registered under the tag is reused, so repeated taps do not stack
            // menus; the freshly built one is used only when none exists.
            var newDialog: DialogFragment? = activity.supportFragmentManager.findFragmentByTag("FavoriteDeleteDialog") as? DialogFragment
            if (newDialog == null) {
                newDialog = dialog
            }
            val d = newDialog!!.dialog
            // Shown only when it is neither visible nor already added to the fragment manager.
            if ((d == null || !d.isShowing) && !newDialog.isAdded) {
                newDialog.show(activity.supportFragmentManager, "FavoriteDeleteDialog")
            }
            val dialogRef = WeakReference(newDialog)
            // The weak reference keeps the lifecycle callback from holding the dialog in memory
            // after it goes away.
            AppContext.app.registerActivityLifecycleCallbacks(DialogDismissCallback(activity, dialogRef))
        }
    }

    companion object {
        /**
         * Static entry points that route the click and menu selection back to the holder instance.
         */
        fun onDeleteClicked(holder: FavoriteItemHolder, item: MvTemplate) {
            holder.showDeleteDialog(item)
        }

        fun deleteItem(holder: FavoriteItemHolder, data: MvTemplate) {
            // The card is removed locally before the request, so it disappears even if the request
            // fails; errors reach the empty handler and are ignored.
            holder.removeFromFavorites()
            TemplateApi.getTemplateApi().deleteFavorite(data.id)
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(FavoriteDeleteConsumer<Any>(data), { })
        }
    }
}
