/*
 * Lists the supported app languages as tappable rows, marks the row whose language code matches
 * the stored preference, and applies a new choice by saving it, updating the locale and restarting
 * the home screen. Rows are built in onCreate from a fixed list. Each row's LanguageClickListener
 * gets its entry, this activity and the current code, and the companion's applyLanguageFor
 * forwards to applyLanguage.
 */
package com.kwai.mv.settings.language

import app.service.ServiceLocator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.BaseActivity
import app.analytics.Analytics
import app.dimens.DefaultHomeNavigator
import app.dimens.HomeNavigator
import app.locale.LocaleHelper
import app.locale.LocalePrefs
import app.profile.album.MiscUtils
import app.factory.x2.LayoutRes
import app.factory.x2.StringIds
import app.factory.x2.ViewIds
import app.settings.language.LanguageClickListener
import java.util.Collections

class LanguageSelectActivity : BaseActivity() {

    /**
     * Resolved on first use, which must come after setContentView; otherwise the lookup returns
     * null and the !! throws.
     */
    val mLanguageContainer: LinearLayout by lazy { findViewById<LinearLayout>(ViewIds.language_container)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_language_select)
        // Display name, language code, country code
        val list = ArrayList<Triple<String, String,String >>().apply {
            add(Triple(getString(StringIds.language_default), "",""))
            add(Triple(getString(StringIds.language_en), "en" ,"US"))
            add(Triple(getString(StringIds.language_hi), "hi","IN"))
            add(Triple(getString(StringIds.language_bn), "bn","IN"))
            add(Triple(getString(StringIds.language_te), "te","IN"))
            add(Triple(getString(StringIds.language_mr), "mr","IN"))
            add(Triple(getString(StringIds.language_ta), "ta","IN"))
            add(Triple(getString(StringIds.language_ml), "ml","IN"))
            add(Triple(getString(StringIds.language_kn), "kn","IN"))
        }
        val currentSelectedLanguage = LocalePrefs.getLanguageCode()
        list.forEach {
            val child = MiscUtils.inflateChild<View>(mLanguageContainer, LayoutRes.item_setting_language)
            child.setOnClickListener(LanguageClickListener(it, this,currentSelectedLanguage))
            child.findViewById<TextView>(ViewIds.title_view)!!.text = it.first
            // Only the language code is compared, so the country plays no part in the check mark;
            // for example, a stored hi marks the Hindi row even though several rows share IN.
            child.findViewById<ImageView>(ViewIds.select_view)!!.visibility = if (it.second == currentSelectedLanguage) View.VISIBLE else View.GONE
            mLanguageContainer.addView(child)
        }
    }

    companion object {
        @JvmStatic
        fun applyLanguageFor(activity: LanguageSelectActivity, name: String, language: String, country: String) {
            activity.applyLanguage(name, language, country)
        }
    }

    /**
     * All three preferences are written before LocaleHelper.applyLocale runs. The home intent
     * comes from the registered HomeNavigator, which must be a DefaultHomeNavigator, or the cast
     * throws.
     */
    fun applyLanguage(name:String,languageCode: String,countryCode: String) {
        LocalePrefs.setLanguageName(name)
        LocalePrefs.setLanguageCode(languageCode)
        LocalePrefs.setCountryCode(countryCode)
        LocaleHelper.applyLocale()
        // Restart the home screen so the new locale takes effect
        val intent = (ServiceLocator.get(HomeNavigator::class.java) as DefaultHomeNavigator).createHomeIntent(this)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("language_change", true)
        startActivity(intent)
        finish()
        // The click is logged after finish, with the chosen language code under the key Change.
        val params = Collections.singletonMap("Change", languageCode)
        Analytics.logClick("Click", "LanguageChange", params)
    }

    override fun getPageName(): String = "LANGUAGE"

}
