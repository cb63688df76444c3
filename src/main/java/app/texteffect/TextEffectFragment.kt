/*
 * Hosts the text-effect picker as a list fragment inside the activity's text_effect_container. The
 * companion's show adds the fragment once and then reveals it, while hide removes it outright, so
 * any show after a hide starts a new instance. BaseListFragment is handed TextEffectListSource for
 * data, TextEffectAdapter for rows and a horizontal layout manager. onViewCreated then builds a
 * TextEffectPresenter for the new view and binds it with a fresh model and a CallerContext that
 * wraps this fragment.
 */
package app.texteffect

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.recycler.BaseListFragment
import app.profile.album.MiscUtils
import app.res3.R
import app.texteffect.ui.CallerContext
import app.texteffect.ui.TextEffectModel
import app.texteffect.ui.TextEffectPresenter
import app.widget.decoration.SpacingDecoration
import org.wysaid.nativePort.CGESubTitleEffect

class TextEffectFragment : BaseListFragment<TextEffectItem>() {
    companion object {
        private val padding = MiscUtils.dpToPx(16F)

        fun show(activity: FragmentActivity, listener: TextEffectListener) {
            val containerId = R.id.text_effect_container

            var fragment = activity.supportFragmentManager.findFragmentById(containerId)
            // A fragment already in the container is reused, so repeated calls do not stack
            // copies.
            val existence = (fragment != null)
            if (!existence) {
                fragment = TextEffectFragment()
            }

            activity.supportFragmentManager.beginTransaction().apply {
                if (!existence) {
                    add(containerId, fragment!!)
                }
                show(fragment!!)
                commit()
            }

            (fragment as? TextEffectFragment)?.apply {
                // The listener goes to whichever instance is in the container, new or reused.
                // Because commit only schedules the transaction, this runs before a new fragment's
                // view is created.
                this.listener = listener
            }
        }

        fun hide(activity: FragmentActivity) {
            val containerId = R.id.text_effect_container

            val fragment = activity.supportFragmentManager.findFragmentById(containerId)

            // Does nothing when the container holds no fragment, so a second hide has no effect.
            if (null != fragment) {
                activity.supportFragmentManager.beginTransaction().apply {
                    remove(fragment)
                    commit()
                }
            }
        }
    }

    private var presenter: TextEffectPresenter? = null
    var listener: TextEffectListener? = null
    var effectType = CGESubTitleEffect.EffectType.NONE

    /**
     * The presenter is destroyed with its view and cleared, so a recreated view gets a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy2()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same 16dp value, converted to pixels once in the companion, is passed as both
        // arguments.
        recyclerView.addItemDecoration(SpacingDecoration(padding, padding))

        // create the presenter once for each view
        val p = presenter ?: TextEffectPresenter().also {
            it.attachView(view)
            presenter = it
        }
        // Runs on every view creation; TextEffectBinder adds a back-press handler for this view and
        // removes it when the view is destroyed.
        p.bind( TextEffectModel(), CallerContext(this@TextEffectFragment))
    }

    override fun getLayoutResId() = R.layout.fragment_text_effect
    override fun createDataSource() = TextEffectListSource()
    override fun createDataStore() = TextEffectAdapter()
    override fun createLayoutManager() = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    override fun useDefaultPolicy() = false

    interface TextEffectListener {
        fun onEffectSelected(effectType: CGESubTitleEffect.EffectType)
    }
}
