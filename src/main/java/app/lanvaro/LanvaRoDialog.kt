/*
 * Full-screen dialog that slides in from the bottom and hosts a LanvaRoPresenterSet, bound to a
 * LanvaRoModel that carries musicId and to a PresenterContext holding this fragment and the tab
 * provider. The caller sets listener, provider, scrollListener, musicId, from and dismissCallback
 * before showing it. Selections arrive as TargetAssetHolder events and are forwarded, as the beat
 * id string, to the callback wrapped in the SelectListenerAdapter. The presenter and the EventBus
 * registration live as long as the view and are released in onDestroyView; the listeners are
 * cleared in onDestroy.
 */
package app.lanvaro

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.StyleRes
import app.music.effect.asset.TargetAssetHolder
import app.music.effect.LanvaRoPresenterSet
import app.music.effect.context.PresenterContext
import app.music.effect.model2.LanvaRoModel
import app.mvp.presenter.Presenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LanvaRoDialog : DialogFragment() {

    interface TabProvider

    interface SelectListener

    var listener: SelectListener? = null

    var provider: TabProvider? = null

    var scrollListener: RecyclerView.OnScrollListener? = null

    private var presenter: Presenter<LanvaRoModel, PresenterContext>? = null

    var musicId: Long = 0

    var from: Int = 0

    var dismissCallback: LanvaRoCallback? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no dialog window, the window styling below is skipped.
        val window = dialog?.window ?: return
        window.setWindowAnimations(StyleRes.Theme_SlideBottom)
        window.setGravity(Gravity.CENTER or Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A transparent background with no dim lets the full-screen layout cover the screen
        // without shading what lies behind it.
        window.setDimAmount(0f)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature has to be requested before content is added, so this call comes before
        // the view is inflated.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_music_effect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created once per view.
        if (presenter == null) {
            presenter = LanvaRoPresenterSet().apply {
                attachView(view)
            }
        }
        // A new model is built for each view, so it picks up whatever musicId holds at that
        // moment.
        val model = LanvaRoModel()
        model.id = musicId
        val context = PresenterContext()
        context.mFragment = this
        context.listener = provider
        presenter!!.bind(model, context)
        // A click on the root view, outside any child that handles its own clicks, dismisses the
        // dialog.
        view.setOnClickListener {
            dismiss()
        }
        dismissCallback?.onDialogShown(this)
        // This registration is paired with the unregister call in onDestroyView; EventBus throws
        // if the same subscriber registers twice without unregistering in between.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()
        listener = null
        provider = null
        scrollListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Built again, on the new view, when the view is recreated.
        presenter?.destroy()
        presenter = null
        EventBus.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.onDialogDismissed(this)
    }

    /**
     * Runs on the main thread. The cast assumes the listener was set by LanvaRoServiceImpl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(selected: TargetAssetHolder) {
        // Nothing is forwarded once listener is null, which is the case after onDestroy.
        val asset = selected.asset
        listener?.let {
            (it as LanvaRoServiceImpl.SelectListenerAdapter).callback.onMusicSelected(asset.beatId.toString())
        }
    }
}
