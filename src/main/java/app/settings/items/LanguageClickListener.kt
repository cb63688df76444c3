/*
 * Opens the language picker with the item's Android context as both the Intent context and the
 * launcher, then logs a "Language" click.
 */
package app.settings.items

import android.content.Intent
import android.view.View
import app.analytics.Analytics
import com.kwai.mv.settings.language.LanguageSelectActivity

class LanguageClickListener(private val owner: LanguageItem) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.androidContext.startActivity(Intent(owner.androidContext, LanguageSelectActivity::class.java))
        Analytics.logClick("Click", "Language", null)
    }
}
