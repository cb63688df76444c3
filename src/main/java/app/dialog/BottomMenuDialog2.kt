/*
 * Shows a bottom-anchored menu dialog whose rows are built from the items list when the view is
 * created, followed by a cancel row. Callers fill items, the listeners and darkTheme before the
 * dialog is created. onCreateDialog picks the style, onActivityCreated places and sizes the
 * window, and onViewCreated inflates one row per item. Clicks go to MenuItemClickHandler or
 * CancelClickHandler, which report back through an item's own listener, menuListener or
 * cancelListener, and onDestroy drops every listener reference.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dialog2.AppDialog
import app.profile.album.MiscUtils
import app.res.LayoutIds
import app.StyleRes
import app.res.ViewIds

class BottomMenuDialog2 : AppDialog() {
    /**
     * Fallback for items that have no listener of their own; it receives the item's titleRes as
     * the id.
     */
    var menuListener: BottomMenuDialog2.MenuItemSelectListener? = null
    val items: MutableList<BottomMenuDialog2.MenuItem> = ArrayList<BottomMenuDialog2.MenuItem>()
    var keyListener: DialogInterface.OnKeyListener? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
    var cancelListener: DialogInterface.OnCancelListener? = null

    interface MenuItemSelectListener {
        fun onMenuItemSelected(dialog: BottomMenuDialog2, id: Int)
    }

    class MenuItem(val titleRes: Int = 0,val listener: BottomMenuDialog2.MenuItemSelectListener? = null )

    /**
     * Read only in onCreateDialog, so changing it after the dialog is created has no effect on the
     * shown style.
     */
    var darkTheme = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must come before super.onCreateDialog, because the base class builds the dialog
        // with whatever theme is set at that moment.
        if (darkTheme) {
            this.setStyle(DialogFragment.STYLE_NO_TITLE, StyleRes.Design_Dialog_Menu_Dark)
        } else {
            this.setStyle(DialogFragment.STYLE_NO_TITLE, StyleRes.Design_Dialog_Menu_Light)
        }
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = this.dialog
        if (dialog != null) {
            dialog.setOnKeyListener(keyListener)
            val window = dialog.window
            if (window != null) {
                window.setWindowAnimations(StyleRes.Theme_SlideBottom)
                window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    /**
     * Reached when the dialog is canceled by back press or outside touch, both enabled in
     * onCreateDialog; the cancel row calls cancelListener itself through CancelClickHandler.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (null != cancelListener) {
            cancelListener!!.onCancel(dialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LayoutIds.dialog_design_bottom_menu,
            container,
            false
        )
    }

    /**
     * Clears the listener references so the destroyed fragment no longer holds on to its callers.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelListener = null
        dismissListener = null
        keyListener = null
        menuListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // dismissInternal runs only if not already dismissed, avoiding a second dismissal; the
        // dismiss listener is notified either way.
        // (DialogFragment keeps that flag private; its own onDismiss makes the same check.)
        super.onDismiss(dialog)
        if (null != dismissListener) {
            dismissListener!!.onDismiss(dialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val view: View = this.view!!
        val container: ViewGroup =
            view.findViewById<ViewGroup>(ViewIds.container_layout)!!
        // Rows are added in list order; an empty list leaves only the cancel row.
        for (item in this.items) {
            val innerView = MiscUtils.inflateChild(
                container,
               LayoutIds.item_design_bottom_menu
            ) as ViewGroup
            container.addView(innerView as View)
            // The whole row is clickable here, while on the cancel row only its text view gets the
            // listener.
            innerView.setOnClickListener(MenuItemClickHandler(item, this, container))
            val tv = innerView
                .findViewById<View>(ViewIds.menu_text) as TextView
            tv.text = getString(item.titleRes)
        }
        val cancelBtn = MiscUtils.inflateChild(
            container,
            LayoutIds.item_design_bottom_menu_cancel
        ) as LinearLayout
        container.addView(cancelBtn as View)
        cancelBtn.findViewById<View>(ViewIds.menu_text)!!
            .setOnClickListener(CancelClickHandler(this))
    }
}
