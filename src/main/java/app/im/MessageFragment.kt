/*
 * Inflates the message layout, then builds a pager whose adapter makes a page for each title and
 * links the tab layout to it, so the tab labels come from getPageTitle.
 */
package app.im

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.R
import app.im.contact.ImContactFragment
import app.notice.ui.NoticeFragment
import com.google.android.material.tabs.TabLayout

/**
 * The message center: a tab of notices (follows, likes, comments) and a tab of chats. The
 * screen's own extras are handed to both tabs.
 */
class MessageFragment : Fragment() {

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_message, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val titles = listOf(getString(R.string.message_tab_notices), getString(R.string.message_tab_chats))
    val pager = view.findViewById<ViewPager>(R.id.message_view_pager)!!
    // With this behavior only the visible tab is resumed; the other page is kept no further than
    // started.
    pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      override fun getCount() = titles.size

      override fun getItem(position: Int): Fragment {
        // Any position other than 0 gives a chat tab, so the two titles alone fix how many pages
        // there are.
        val tab: Fragment = if (position == 0) NoticeFragment() else ImContactFragment()
        // Each page gets its own bundle holding this fragment's extras, or an empty one when there
        // are none.
        tab.arguments = Bundle(arguments ?: Bundle())
        return tab
      }

      override fun getPageTitle(position: Int): CharSequence = titles[position]
    }
    view.findViewById<TabLayout>(R.id.message_tab_layout)!!.setupWithViewPager(pager)
  }
}
