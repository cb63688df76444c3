/*
 * Carries the AboutUsActivity, so binders in this package can reach it when they are bound.
 */
package app.settings.aboutus

import com.kwai.mv.settings.aboutus.AboutUsActivity

class AboutUsHolder(val activity: AboutUsActivity)
