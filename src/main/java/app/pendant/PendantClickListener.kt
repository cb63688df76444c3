package app.pendant

import android.view.View

/**
 * What a pendant reports: its icon was shown, clicked, or closed with its switch icon.
 */
interface PendantClickListener : PendantListener {
  fun onShow(view: View)

  fun onClick(view: View)

  fun onClose(view: View)
}
