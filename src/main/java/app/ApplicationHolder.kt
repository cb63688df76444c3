/*
 * Holds one nullable Application reference for the whole process; null until assigned.
 */
package app

import android.app.Application

object ApplicationHolder {
    @JvmField
    var application: Application? = null
}
