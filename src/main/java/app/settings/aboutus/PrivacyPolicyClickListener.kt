/*
 * Opens the privacy policy in a web screen whose intent comes from the WebLauncher service, then
 * logs the click.
 */
package app.settings.aboutus

import android.view.View
import app.AppConfig
import app.StringResources
import app.analytics.Analytics
import app.util2.ResourceUtils
import app.service.ServiceLocator
import a.a.a.webbridge.WebActivityLauncher
import a.a.a.webbridge.WebLauncher

class PrivacyPolicyClickListener(private val binder: PrivacyPolicyBinder) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = binder.androidContext
        // With isIntel set, the page is given by URL and the last argument is empty. Otherwise the
        // URL is empty and the last argument holds an entrance name instead.
        if(AppConfig.isIntel){
            // The located service is cast to WebActivityLauncher, so any other implementation
            // throws ClassCastException here.
            context.startActivity((ServiceLocator.get(WebLauncher::class.java) as WebActivityLauncher).createIntent(context,"http://api.videoapp.example/privacy.html",ResourceUtils.getString(StringResources.privacy_policy),""))
        } else{
            context.startActivity((ServiceLocator.get(WebLauncher::class.java) as WebActivityLauncher).createIntent(context,
                "", ResourceUtils.getString(StringResources.privacy_policy), "privacy_entrance"))
        }

        // The click is logged after the activity starts in either branch. An exception thrown
        // earlier skips the log.
        Analytics.logClick("Click","PrivacyPolicy",null)
    }
}
