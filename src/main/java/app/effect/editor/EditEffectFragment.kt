/*
 * Hosts a bottom-anchored, full-size, transparent dialog that switches between a mask page and a
 * filter page inside one child fragment container. newInstance stores the callback, ids and ad
 * flag as fields, and showPage reads the ids and flag only when it first builds each page. Tab
 * selections arrive through EditTabListener, which calls selectTab, which maps tab positions to
 * showPage. Each page is created once under its tag and later hidden or shown rather than
 * replaced, with currentPage tracking the visible one. When the view is destroyed, the stored
 * callback's onStop is invoked.
 */
package app.effect.editor

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.AppContext
import app.LayoutRes
import app.StyleRes
import app.ViewIds
import app.ad.manager.AdConfig2
import app.analytics.Analytics
import app.dialog2.AppDialog
import app.effect.editor.filter.FilterListFragment
import app.feed.view.MaskEditFragment
import app.ad.AdPlacement
import app.musicdialog.MusicDialogCallback
import com.google.android.material.tabs.TabLayout
import unnamed.DialogDismissClickListener
import app.ad.manager.AdLoader

class EditEffectFragment : AppDialog() {

    /**
     * Callback told to stop in onDestroyView; when null, nothing is notified.
     */
    private var params: MusicDialogCallback? = null
    private var filterId = 0L
    private var maskId = 0L
    /**
     * Page most recently shown by showPage; it is hidden in the same transaction that adds or
     * shows the next page.
     */
    private var currentPage: Fragment? = null
    /**
     * Passed to MaskEditFragment as setAutoSelectFirst, and only when the mask page is first
     * created.
     */
    private var showAd = false

    /**
     * Position 0 opens the mask page and 1 the filter page; any other position is ignored.
     */
    fun selectTab(position: Int) {
        when (position) {
            0 -> {
                showPage(PAGE_MASK)
            }
            1 -> {
                showPage(PAGE_FILTER)
            }
            else -> {
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A full-size layout with bottom gravity, a transparent background and zero dim means only
        // the inflated layout is drawn over the host screen.
        dialog?.window?.run {
            setWindowAnimations(StyleRes.Theme_SlideBottom)
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0f)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Android requires window features to be requested before the dialog gets its content, so
        // this runs before inflation.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(LayoutRes.dialog_fragment_edit_effect, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        params?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mask page is shown before any tab event arrives, so it is the initial page.
        showPage(PAGE_MASK)
        view.findViewById<TabLayout>(ViewIds.tab_layout)!!
                .addOnTabSelectedListener(EditTabListener(this))
        // The fake export button and the root view both get a DialogDismissClickListener; they
        // differ only in the first argument.
        view.findViewById<TextView>(ViewIds.export_btn_fake)!!
                .setOnClickListener(DialogDismissClickListener(0, this))

        view.findViewById<FrameLayout>(ViewIds.root_view)!!.setOnClickListener(DialogDismissClickListener(1, this))

        val placement = AdPlacement.REWARD_MASK
        // The reward ad for the mask placement is preloaded only when the config enables that
        // placement.
        if(AdConfig2.isAdEnabled(placement)){
            AdLoader.loadAd(placement.id)
        }
    }

    /**
     * Logs a click for the tag, then runs one transaction: an unknown tag builds and adds a page,
     * and a known tag shows the existing page, hiding the previous page either way. Any tag other
     * than PAGE_FILTER builds a MaskEditFragment.
     */
    fun showPage(tag: String) {
        when (tag) {
            PAGE_FILTER -> {
                Analytics.logClick("Click","ClickFilter",null)
            }
            PAGE_MASK   -> {
                Analytics.logClick("Click","Mask",null)
            }
        }
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // A page found by tag is reused with the ids it was created with, so later filterId or
        // maskId values do not reach it.
        var fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = if (tag == PAGE_FILTER) {
                FilterListFragment().apply {
                    setFilterId(filterId)
                }
            } else {
                MaskEditFragment().apply {
                    setMaskId(maskId)
                    setAutoSelectFirst(showAd)
                }
            }
            currentPage?.apply {
                transaction.hide(this)
            }
            if (!fragment.isAdded) {
                transaction.add(ViewIds.fragment_container, fragment, tag)
            }
        } else {
            currentPage?.apply {
                transaction.hide(this)
            }
            transaction.show(fragment)
        }
        currentPage = fragment
        transaction.commit()
        // Runs the commit at once so the page is in place when showPage returns; any exception
        // here is printed and swallowed.
        try {
            fragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        private const val PAGE_MASK = "page_mask"
        private const val PAGE_FILTER = "page_filter"

        /**
         * Fields are set directly on the new instance and must be in place before showPage runs,
         * because each page copies filterId, maskId and showAd only when it is created.
         */
        fun newInstance(
                params: MusicDialogCallback?,
                filterId: Long,
                maskId: Long,
                showAd: Boolean): EditEffectFragment {
            val fragment = EditEffectFragment()
            fragment.params = params
            fragment.filterId = filterId
            fragment.maskId = maskId
            fragment.showAd = showAd
            return fragment
        }
    }
}
