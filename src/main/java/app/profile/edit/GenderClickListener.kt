package app.profile.edit

import android.view.View
import app.ApplicationHolder
import app.analytics.Analytics
import app.dialog.BottomMenuDialog2
import app.profile.ResourceIds
import app.res.ThemeFlags
import com.kwai.mv.profile.edit.ProfileEditActivity

class GenderClickListener(val activity: ProfileEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The theme comes from a boolean resource read through the global application, which must
        // already be set, because the !! throws otherwise.
        val isDarkTheme = ApplicationHolder.application!!.getResources().getBoolean(ThemeFlags.dialog_bottom_menu_dark)

        // The order of additions here sets the menu order: secret, male, female. The resource id
        // of each item is also what the select listener matches on.
        val items = ArrayList<BottomMenuDialog2.MenuItem>()
        items.add(BottomMenuDialog2.MenuItem(ResourceIds.sex_secret, null))
        items.add(BottomMenuDialog2.MenuItem(ResourceIds.sex_male, null))
        items.add(BottomMenuDialog2.MenuItem(ResourceIds.sex_female, null))

        val menuListener: BottomMenuDialog2.MenuItemSelectListener = object : BottomMenuDialog2.MenuItemSelectListener {
            override fun onMenuItemSelected(dialog: BottomMenuDialog2, resId: Int) {
                // 1 = male, 2 = female, 3 = secret; 0 means no matching entry
                var gender = 0
                when (resId) {
                    ResourceIds.sex_secret -> gender = 3
                    ResourceIds.sex_male -> gender = 1
                    ResourceIds.sex_female -> gender = 2
                }
                // An id that matches no entry leaves gender at 0, so the view model is left
                // unchanged.
                if (gender > 0) {
                    ProfileEditActivity.viewModelOf(activity).setGender(gender)
                }
            }
        }

        val dialog = BottomMenuDialog2().apply {
            darkTheme = isDarkTheme
            dismissListener = null
            cancelListener  = null
            keyListener = null
            this.items.addAll(items)
            this.menuListener = menuListener
        }

        // The click is logged right after the menu is shown, before any choice is made.
        dialog.show(activity.getSupportFragmentManager(), null)
        Analytics.logClick("ProfileEditGender", null)
    }
}
