/*
 * Binds the bottom-left button of the video detail screen, and a click hands the model, context
 * and received-application view to FeatureMeTip. The presenter also listens on the default
 * EventBus for FeatureMeVisibilityEvent, on the main thread. onCreate registers it and onDestroy
 * unregisters it, so the two must stay paired.
 */
package app.detail.presenter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.detail.ViewIds
import app.feed.event.FeatureMeTip
import app.video.flags.FeatureMeVisibilityEvent
import app.video.detail.VideoDetailViewModel
import app.videodetail.context.VideoDetailContext
import app.mvp.presenter.Presenter
import app.profile.album.lazyView
import org.greenrobot.eventbus.ThreadMode

class BottomButtonPresenter : Presenter<VideoDetailViewModel, VideoDetailContext>() {

  private val mReceivedApplicationView: TextView by lazyView(ViewIds.received_application_view)
  private val mLeftBottomBtnLayout: LinearLayout by lazyView(ViewIds.left_bottom_btn_layout)

  override fun onBind(model: VideoDetailViewModel, context: VideoDetailContext) {
    if (model.videoList?.size ?: 0 > 1) {
      mLeftBottomBtnLayout.visibility = View.GONE
    } else {
      mLeftBottomBtnLayout.visibility = View.VISIBLE
    }

    val featureMeTip =  FeatureMeTip()
    // One FeatureMeTip is created per bind and shared by every click after it.
    mLeftBottomBtnLayout.setOnClickListener {
      featureMeTip.handleFeatureMeClick(model,context,mReceivedApplicationView)
    }
  }


  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: FeatureMeVisibilityEvent) {
    // Visibility events are ignored while the current item's videoId is -1. Both model and
    // currentItem must be non-null here.
    if (model!!.currentItem!!.videoId != -1L) {
      if (event.enabled) {
        mLeftBottomBtnLayout.visibility = View.VISIBLE
      } else {
        mLeftBottomBtnLayout.visibility = View.GONE
      }
    }
  }



  override fun onCreate() {
    org.greenrobot.eventbus.EventBus.getDefault().register(this)
  }



  override fun onDestroy() {
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
  }
}
