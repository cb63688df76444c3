/*
 * Retries the load by asking the owning handler's fragment to refresh.
 */
package a.a.a.blacklist

import android.view.View

class DefaultRetryListener(private val owner: BlacklistStatusHandler) : View.OnClickListener {
  override fun onClick(v: View?) {
    owner.fragment.tryRefresh()
  }
}
