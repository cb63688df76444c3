/*
 * Shows a modal dialog that lists languages in a two-column grid. AppConfig.isOverseas picks which
 * list is shown and whether the title and OK text get a different color. When the adapter reports
 * a tap, the item is stored in selectedItem and OK is enabled or disabled. OK passes the stored
 * item to onLanguageSelected and then dismisses. The close button dismisses without calling it.
 * Touches outside the dialog and the back key never close it.
 */
package com.kwai.mv.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braderia.drabelia.bean.LanguageItem
import app.AppConfig
import app.base.core.ColorRes
import app.base.core.IdRes
import app.base.core.LayoutRes
import app.base.core.ThemeRes
import app.base.core.common.ui.util.AlphaColorUtil
import app.base.core.theme.ColorHelper
import app.base.core.language.LanguageListAdapter
import app.base.util.collection.list.ListFactory
import java.util.Locale

class LanguageChooseDialog(context: Context, private val onLanguageSelected: ((item: LanguageItem) -> Unit)?) : Dialog(context, ThemeRes.MusicClipDialog) {
    companion object {
        /**
         * Subtracted once from the screen width, so this is the total space left over for both
         * sides. For example, a 1080 px screen with a 270 px margin gives an 810 px dialog.
         */
        private val horizontalMargin = AlphaColorUtil.dpToPx(90F)

        /**
         * Each LanguageItem is built from two display strings and a Locale. This list is used when
         * AppConfig.isOverseas is false.
         */
        private val INDIAN_LANGUAGES = ListFactory.arrayListOf(arrayOf(
            LanguageItem("English", "English", Locale("en", "US")),
            LanguageItem("हिन्दी", "Hindi", Locale("hi", "IN")),
            LanguageItem("বাংলা", "Bengali", Locale("bn", "IN")),
            LanguageItem("తెలుగు", "Telugu", Locale("te", "IN")),
            LanguageItem("मराठी", "Marathi", Locale("mr", "IN")),
            LanguageItem("தமிழ்", "Tamil", Locale("ta", "IN")),
            LanguageItem("മലയാളം", "Malayalam", Locale("ml", "IN")),
            LanguageItem("ಕನ್ನಡ", "Kannada", Locale("kn", "IN")),
            LanguageItem("ગુજરાતી", "Gujarati", Locale("gu", "IN"))
        ))

        private val OVERSEAS_LANGUAGES = ListFactory.arrayListOf(arrayOf(
            LanguageItem("English", "English", Locale("en", "US")),
            LanguageItem("Português", "Brazil", Locale("pt", "BR")),
            LanguageItem("Русский", "Russia", Locale("ru", "RU")),
            LanguageItem("Español", "Spain", Locale("es", "ES")),
            LanguageItem("العربية", "Arab", Locale("ar", "EG")),
            LanguageItem("日本語", "Japan", Locale("ja", "JP")),
            LanguageItem("Filipino", "Philippines", Locale("tl", "PH"))
        ))
    }

    /**
     * Relies on the two-span grid set below, where even adapter positions fall in the left column.
     * Each outer edge gets SPACING_LARGE and each inner side gets half of SPACING_SMALL, so
     * columns and rows are separated by one full SPACING_SMALL. A position of -1 gives -1 % 2 ==
     * -1, so it takes the right-column branch.
     */
    class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = SPACING_LARGE
                outRect.right = SPACING_SMALL / 2
            } else {
                outRect.left = SPACING_SMALL / 2
                outRect.right = SPACING_LARGE
            }
            outRect.top = SPACING_SMALL / 2
            outRect.bottom = SPACING_SMALL / 2
        }

        companion object {
            private val SPACING_SMALL = AlphaColorUtil.dpToPx(6F)
            private val SPACING_LARGE = AlphaColorUtil.dpToPx(18F)
        }
    }

    /**
     * Written only by the adapter callback and read when OK is tapped.
     */
    private var selectedItem: LanguageItem? = null
    private lateinit var closeButton: ImageView
    private lateinit var titleView: TextView
    private lateinit var okButton: TextView
    private lateinit var recyclerView: RecyclerView

    init {
        // Together with the empty onBackPressed, this leaves the close and OK buttons as the only
        // ways out.
        setCanceledOnTouchOutside(false)
        setContentView(LayoutRes.dialog_choose_language)

        window?.also {
            it.attributes.width = AlphaColorUtil.screenWidth() - horizontalMargin
            it.attributes.gravity = Gravity.CENTER
            it.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }

        closeButton = findViewById(IdRes.close_btn)
        // Dismisses without calling onLanguageSelected.
        closeButton.setOnClickListener { dismiss() }

        titleView = findViewById(IdRes.tv_title)
        okButton = findViewById(IdRes.ok_btn)

        // When isOverseas is false, the layout's own text colors stay.
        if (AppConfig.isOverseas) {
            titleView.setTextColor(ColorHelper.getColor(ColorRes.color_121212))
            okButton.setTextColor(ColorHelper.getColor(ColorRes.color_121212))
        }


        // If no item is stored, OK only dismisses. The callback is skipped.
        okButton.setOnClickListener {
            selectedItem?.also {
                onLanguageSelected?.invoke(it)
            }
            dismiss()
        }

        // OK stays disabled until the adapter reports a non-null item.
        selectedItem = null
        okButton.isEnabled = false

        recyclerView = findViewById(IdRes.recycler_view)
        recyclerView.addItemDecoration(GridSpacingItemDecoration())
        // The span count of 2 must match the even/odd column rule in GridSpacingItemDecoration.
        recyclerView.layoutManager = GridLayoutManager(context, 2)

        // A null item clears the selection and disables OK again.
        val adapter = LanguageListAdapter { item ->
            selectedItem = item
            okButton.isEnabled = item != null
        }

        recyclerView.adapter = adapter
        // The adapter is attached before its items are set.
        adapter.setItems(if (AppConfig.isOverseas) OVERSEAS_LANGUAGES else INDIAN_LANGUAGES)
    }

    /**
     * Not calling super is what stops the default cancel.
     */
    override fun onBackPressed() {
        // Back is ignored; the dialog closes only through its buttons.
    }
}
