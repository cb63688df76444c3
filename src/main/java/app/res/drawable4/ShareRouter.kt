package app.res.drawable4

import androidx.fragment.app.FragmentActivity
import com.app.main.share.ShareListener
import com.kwai.mv.share.ShareParams

/** The share service other parts find through ServiceLocator (web page share, JS bridge). */
interface ShareRouter {
  /** Shares straight to the first platform the params name. */
  fun share(activity: FragmentActivity, params: ShareParams, listener: ShareListener?)

  /** Shares through the system's own app picker. */
  fun shareWithoutChooser(activity: FragmentActivity, params: ShareParams, listener: ShareListener?)

  /** Lets the user pick one of the params' platforms that is installed. */
  fun showChooser(activity: FragmentActivity, params: ShareParams, listener: ShareListener?)
}
