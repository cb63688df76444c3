/*
 * Back-press hook; returning true stops all later handling.
 */
package app

interface BackPressListener {

    fun onBackPressed(): Boolean
}
