/*
 * Picks a template code once, when the object is first used, from a boolean test preference; code
 * always returns that cached value.
 */
package app.mv.template

import app.misc.ApiTestConfig

object MvConfig {
    val SUPPORT_ANY_TEMPLATE_CODE =
        if (ApiTestConfig.prefs.getBoolean("support_any_template", false)) 666 else 22

    val code: Int get() = SUPPORT_ANY_TEMPLATE_CODE
}
