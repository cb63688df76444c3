/*
 * Wraps the fragment that header presenters read from their bind context.
 */
package app.profile.header

import app.quote.fragment.VisibleHintFragment

class ProfileHost(internal val fragment: VisibleHintFragment)
