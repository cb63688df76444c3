/*
 * Pairs a view with a read-only visibility flag.
 */
package app.home.gallery.view

import android.view.View

class ViewBoolPair(val view: View, val visible: Boolean)
