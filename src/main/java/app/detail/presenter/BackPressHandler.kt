/*
 * Back-press listener that hides the comment presenter's current fragment when it is visible and
 * consumes the press. Otherwise it returns false.
 */
package app.detail.presenter

import app.BackPressListener

class BackPressHandler(private val presenter: CommentPresenter) : BackPressListener {

  override fun onBackPressed(): Boolean {
    val fragmentHolder = presenter.fragmentHolder
    if (fragmentHolder != null) {
      val current = fragmentHolder.current
      if (current != null && !current.isHidden) {
        try {
          val transaction = current.activity!!.supportFragmentManager.beginTransaction()
          transaction.hide(current)
          transaction.commit()
        } catch (e: Exception) {
          e.printStackTrace()
        }

        // Returns true even when the hide transaction threw and was only printed.
        return true
      }
    }

    return false
  }
}
