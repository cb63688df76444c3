/*
 * On click, applies the language described by the three strings in info, calling
 * LanguageSelectActivity.applyLanguageFor for the given activity.
 */
package app.settings.language

import android.view.View
import com.kwai.mv.settings.language.LanguageSelectActivity

class LanguageClickListener (
  private val info:Triple<String,String,String>,
  private val activity: LanguageSelectActivity,
  argument: String
) :View.OnClickListener{
    override fun onClick(view: View) {
        LanguageSelectActivity.applyLanguageFor(activity, info.first,info.second,info.third)
    }

}
