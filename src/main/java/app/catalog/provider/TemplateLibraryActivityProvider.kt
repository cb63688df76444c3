/*
 * Supplies TemplateLibraryActivity's class through the MvComponent type, returning the same class
 * on every read.
 */
package app.catalog.provider

import android.app.Activity
import app.mv.base.MvComponent
import com.kwai.mv.home.template.india.TemplateLibraryActivity

class TemplateLibraryActivityProvider : MvComponent {
    val activityClass: Class<out Activity?>
        get() {
            return TemplateLibraryActivity::class.java
        }
}
