/*
 * Opens a WhatsApp group link in whatever app handles it. The link comes from a saved set or a
 * built-in default. The listener logs the click, or shows a toast on failure.
 */
package app.settings.feedback

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.analytics.Analytics
import app.util2.MvPrefs

class WhatsAppClickListener(private val holder: FeedbackChannelHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            var url: String
            // A missing preference yields the empty default set, so the built-in link is used.
            val strSet: Set<String> = MvPrefs.prefs.getStringSet("WhatsAppUrls", HashSet())!!

            // Pick one of the configured group links by the current time, else use the default link
            if(strSet.isNotEmpty()){
                val strArray = ArrayList(strSet)
                val size = strArray.size
                // The index is the current time in milliseconds modulo the set size. For example,
                // with 3 links at a time ending in 1001, the index is 2. The list order comes from
                // iterating the set.
                val index = (System.currentTimeMillis()%(size)).toInt()
                url = strArray[index]
            } else {
                url = "https://chat.whatsapp.com/ExampleGroupInvite"
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            holder.activity.startActivity(intent)
            // The click is logged only if startActivity succeeds. Any exception goes to the toast
            // instead.
            Analytics.logClick("Click","JoinWhatsapp",null)
        }catch (e:Exception){
            e.printStackTrace()
            Toast.makeText(holder.activity, "No app found to open this link", Toast.LENGTH_SHORT).show()
        }

    }
}
