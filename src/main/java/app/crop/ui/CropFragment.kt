/*
 * Hosts the crop screen. It inflates the layout and attaches the root presenter to it, then loads
 * the video project off the main thread. When the project arrives it binds the presenter; if
 * loading fails it finishes the activity.
 */
package app.crop.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle3.android.FragmentEvent
import app.core.main.edit.crop.R
import a.a.a.b.q1.d.preview.CropPresenter
import app.quote.fragment.VisibleHintFragment
import app.net.client.RxSchedulers
import io.reactivex.Observable

class CropFragment : VisibleHintFragment() {

    var presenter: CropPresenter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_video_crop, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.destroy()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is reused only while it is still set. onDestroyView clears it, so a
        // recreated view gets a new presenter.
        if (this.presenter == null) {
            this.presenter = CropPresenter()
            this.presenter!!.attachView(view)
        }

        // These keys match the extras that CropLauncherImpl puts. A missing path throws, while
        // missing numbers read as 0.
        val args = arguments!!

        val path = args.getString("key_video_path")!!
        val requestWidth = args.getInt("key_request_width")
        val requestHeight = args.getInt("key_request_height")

        val maxDuration = args.getDouble("key_max_duration")

        Observable
            .fromCallable(LoadProjectTask(path))
            .subscribeOn(RxSchedulers.ioScheduler)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe(LoadSuccessHandler(this, path, requestWidth, requestHeight, maxDuration), LoadErrorHandler(this))
    }

    companion object {

        fun newInstance(): CropFragment {
            return CropFragment()
        }
    }

}
