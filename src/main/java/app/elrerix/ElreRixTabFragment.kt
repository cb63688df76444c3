/*
 * Builds the tabbed category pager inside the template dialog. loadTabs asks one of two category
 * APIs for data, depending on the template type. It keeps the first response that has items, adds
 * one ElreRixFeedFragment tab per category, and selects the tab whose category matches the
 * template's first category. The loading and error views switch while this runs, and the retry
 * view runs loadTabs again. A TemplateDownloadedEvent replaces the template, so a later retry
 * selects that template's category.
 */
package app.elrerix

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.R
import app.magic.event.TemplateDownloadedEvent
import app.magic.feed.ElreRixFeedFragment
import app.model.Category
import app.magic.network.ElreRixApi
import app.model2.MvTemplate
import app.net.client.RxSchedulers
import app.net.response.ListResponse
import app.ui.tabs.PagerBaseFragment
import app.ui.tabs.adapter.TabInfo
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.functions.Predicate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElreRixTabFragment : PagerBaseFragment() {
    private var loadingView: View? = null
    private var errorContainer: View? = null
    var template: MvTemplate? = null

    override fun getLayoutId()=R.layout.fragment_face_magic_tab
    /**
     * The pager starts with no tabs; loadTabs supplies them later through setTabs.
     */
    override fun createTabs()= listOf<TabInfo<Fragment>>()

    companion object {
        fun newInstance(template: MvTemplate?): ElreRixTabFragment {
            return ElreRixTabFragment().apply {
                this.template = template
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: TemplateDownloadedEvent){
        template = e.template.model
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes hidden-state changes on to the visible page.
        getCurrentFragment()?.onHiddenChanged(hidden)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration here is paired with unregistering in onDestroyView.
        EventBus.getDefault().register(this)
        loadingView = view.findViewById(R.id.loading_view)
        errorContainer = view.findViewById(R.id.include_tab_error_container)
        view.findViewById<View>(R.id.retry_view)!!.setOnClickListener {
            loadTabs()
        }
        loadTabs()
    }

    @SuppressLint("CheckResult")
    private fun loadTabs() {
        errorContainer?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
        // Stays 0 when no category matches, so selectTab then receives "0".
        var targetTabTag = 0L
        (if (template?.templateType == "mv_pic_text_magic_face") ElreRixApi.getDynamicTemplateCategories()
        else
            ElreRixApi.getTemplateCategories())
                .filter(NonEmptyFilter)
                .firstOrError()
                .map {
                    val tabs = ArrayList<TabInfo<Fragment>>()
                    it.getItems()!!.forEach {
                        tabs.add(createTabFor(it))
                        "categoryName: " + it.name + "  " + it.id
                        "templateCategory:" + template?.elreRixCategories?.firstOrNull()
                        // Example: categories 3 and 7 with template category 7 give targetTabTag
                        // 7, and selectTab("7") finds the tab whose tag createTabFor set to "7".
                        if (it.id == template?.elreRixCategories?.firstOrNull()) {
                            targetTabTag = it.id
                        }
                    }
                    return@map tabs
                }
                .observeOn(RxSchedulers.MAIN)
                .doOnSuccess {
                    loadingView?.visibility = View.GONE
                    errorContainer?.visibility = View.GONE
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe({
                    setTabs(it)
                    // With one tab or none, the strip is hidden.
                    if (it.size <= 1) {
                        tabStrip.visibility = View.GONE
                    }

                    selectTab(targetTabTag.toString())
                }) {
                    errorContainer?.visibility = View.VISIBLE
                    loadingView?.visibility = View.GONE
                }
    }

    private fun createTabFor(category: Category): TabInfo<Fragment> {
        @Suppress("UNCHECKED_CAST")
        return TabInfo(PagerSlidingTabStrip.TabItem(category.id.toString(), category.name), ElreRixFeedFragment::class.java as Class<Fragment>,
                ElreRixFeedFragment.newArgs(category.id))
    }
    object NonEmptyFilter : Predicate<ListResponse<Category>> {
        override fun test(t: ListResponse<Category>): Boolean {
            // Responses whose items are null or empty are skipped.
            return !t.getItems().isNullOrEmpty()
        }
    }
}
