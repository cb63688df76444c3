/*
 * Hosts the social page. It reads its entry mode from its arguments, inflates a layout with a card
 * container, places a SocialCardFragment built for that mode into the container, and binds a
 * presenter group to the view. The mode travels as its name under "key_page_style", set by
 * newInstance. onCreate stores that name, and onViewCreated turns it back into an EntryMode. The
 * presenter is created lazily once per fragment instance, attached and bound in onViewCreated, and
 * destroyed in onDestroyView.
 */
package app.res.drawable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.BaseActivity
import app.quote.fragment.VisibleHintFragment
import app.social.card.SocialCardFragment
import app.social.presenter.PresenterContext
import app.social.presenter.SocialPresenterGroup
import app.social.state.EntryMode

class SocialFragment : VisibleHintFragment() {
    @get:JvmName("presenterLazy") private val presenter by lazy { SocialPresenterGroup() }
    lateinit var pageStyle: String
    fun getPresenter() = presenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = arguments
        // If the arguments or the key are missing, the mode defaults to NORMAL, so a fragment
        // built with the no-argument constructor still gets a valid mode.
        pageStyle = intent?.getString("key_page_style") ?: EntryMode.NORMAL.name
    }
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_social, viewGroup, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.destroy2()
    }
    override fun onHiddenChanged(
        hidden: Boolean,
    ) {
        super.onHiddenChanged(hidden)
        // Passes the hidden or visible change on to the card fragment, if one is in the container.
        childFragmentManager.findFragmentById(R.id.card_container)?.onHiddenChanged(hidden)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = R.id.card_container
        // Reuses a card the child manager already holds, for example one restored after
        // recreation, and builds a new one only otherwise. valueOf throws if pageStyle is not an
        // EntryMode name.
        val card = childFragmentManager.findFragmentById(container) ?: SocialCardFragment.newInstance(EntryMode.valueOf(pageStyle))

        val beginTransaction = childFragmentManager.beginTransaction()
        beginTransaction.replace(container, card)
        // commitAllowingStateLoss lets the transaction run even after state was saved, accepting
        // that it may be lost on restore.
        beginTransaction.commitAllowingStateLoss()

        // Throws ClassCastException if the host activity is not a BaseActivity.
        val baseActivity = activity as BaseActivity
        val presenterContext = PresenterContext(baseActivity)
        presenter.attachView(view)
        presenter.bind(Any(), presenterContext)
    }
    companion object SocialFragmentCompanion {
        fun newInstance(mode: EntryMode): SocialFragment {
            return SocialFragment().apply {
                arguments = Bundle().apply {
                    putString("key_page_style", mode.name)
                }
            }
        }
    }
}
