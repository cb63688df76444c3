/*
 * Puts the effect list fragment into the list container on the first bind. It reuses a fragment
 * already in the dialog's child fragment manager and gives it the model's id as the effect to
 * select.
 */
package app.music.effect

import app.music.effect.model2.LanvaRoModel
import app.music.effect.context.PresenterContext
import app.lanvaro.Id
import app.music.effect.list.LanvaRoListFragment
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager

class ListPresenter : LanvaRoPresenter() {
    override fun onCreate() {
        findView<FrameLayout>(Id.list_container) as FrameLayout
    }

    override fun onBind2(model: LanvaRoModel, context: PresenterContext) {
        // Once dataBound is set, later binds leave the fragment as it is.
        if (dataBound) {
            return
        } else {
            val manager: FragmentManager = context.mFragment.childFragmentManager
            val fragmentById = manager.findFragmentById(Id.list_container)
            val view: LanvaRoListFragment = (fragmentById
                ?: LanvaRoListFragment()) as LanvaRoListFragment
            view.setEffectId(this.model!!.id)

            manager.beginTransaction().apply {
                this.replace(Id.list_container, view)
                // This lets the replace go through even after the host's state is saved, but the
                // change is then not kept on restore.
                this.commitAllowingStateLoss()
            }

            return
        }
    }

}
