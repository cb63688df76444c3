/*
 * LiveData observer that starts the presenter's emoji animation when the value equals 1. Null and
 * other values are ignored.
 */
package app.detail.presenter

import androidx.lifecycle.Observer

class EmojiAnimObserver<T : Any>(private val presenter: CommentPresenter) : Observer<T> {
  override fun onChanged(value: T?) {
      val position = value as Int?
      if (position == 1) {
          presenter.startEmojiAnimation()
      }
  }
}
