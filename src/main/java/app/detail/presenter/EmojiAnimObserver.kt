package app.detail.presenter

import y.q.t

class EmojiAnimObserver<T : Any>(private val presenter: CommentPresenter) : t<T> {
  /**
   * Only 1 starts the animation; null is ignored, and a non-Int value throws.
   */
  override fun onChanged(value: T?) {
      val position = value as Int?
      if (position == 1) {
          presenter.startEmojiAnimation()
      }
  }
}
