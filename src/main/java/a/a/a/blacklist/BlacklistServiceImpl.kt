/*
 * Opens the blacklist activity from any given Context.
 */
package a.a.a.blacklist

import android.content.Context
import com.kwai.mv.blacklist.BlacklistActivity

class BlacklistServiceImpl : BlacklistService {
  fun start(context: Context) {
    BlacklistActivity.Companion.start(context)
  }
}
