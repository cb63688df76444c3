/*
 * Pairs a view with a read-only float offset.
 */
package app.home.gallery.view

import android.view.View

class ViewFloatPair(val view: View, val offset: Float)
