/*
 * Profile styles; ProfileFragment stores the name and defaults to NORMAL.
 */
package app.profile

enum class ProfileStyle {

    NORMAL, HOME
}
