package app.feedback.ui

import app.AppConfig
import app.mvp.presenter.Presenter

class FeedbackItemList : Presenter<Any, FeedbackContext>() {

  init {
    // Each child is inserted at the front of the list
    if (!AppConfig.isInternationalRelease) {
      addChild(0, FeedbackBackButtonBinder())
    }
    // Every insert goes to index 0, so the final order is content, send, back.
    addChild(0, FeedbackSendBinder())
    addChild(0, FeedbackContentBinder())
  }
}
