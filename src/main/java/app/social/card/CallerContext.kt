/*
 * Mutable state shared with card presenters: host fragment, clickability and visibility.
 */
package app.social.card

class CallerContext(val fragment: SocialCardFragment, var clickable: Boolean, var visible: Boolean)
